/*
 * Builds the signed parameter map for saving a shop's edited basic info. It takes the same steps
 * as the other request builders. It draws a nonce and timestamp and builds a list of "name=value"
 * strings led by url. It gets a sign from NewSign.getNewSign with the credentials, then returns
 * nonce, username, timestamp, sign and every edited field.
 */
package com.velnora.lewaimai.shop.bean.shop;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保存店铺的基本信息点修改的时候！！
 */

public class SaveShopBasicInfoRequest {
    /**
     * 保存修改的基本信息
     *
     * @return HashMap
     */
    public static HashMap<String, String> SaveShopBasicInfoRequest(String username, String password, String url,
                                                                   String shop_id, String shopname, String orderphone, String QQ, String category_id,
                                                                   String coordinate_x, String coordinate_y, String order_prefix, String shopaddress,
                                                                   String shopdes, String tag, String legalPerson) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("shop_id=" + shop_id);
        list.add("shopname=" + shopname);
        list.add("orderphone=" + orderphone);
        // The key keeps the case QQ in both the list and the map.
        list.add("QQ=" + QQ);
        list.add("category_id=" + category_id);
        // Coordinates are passed as strings; a null one is signed as the text "null" but stored as
        // null.
        list.add("coordinate_x=" + coordinate_x);
        list.add("coordinate_y=" + coordinate_y);
        list.add("order_prefix=" + order_prefix);
        list.add("shopaddress=" + shopaddress);
        list.add("shopdes=" + shopdes);
        list.add("tag=" + tag);
        // The Java parameter legalPerson is signed under the name legal_person; the map key at the
        // end uses the same name, so the signed and sent names agree.
        list.add("legal_person=" + legalPerson);

        // The sign is computed only after all thirteen entries are listed; url and password feed
        // it but are not put in the map.
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("shop_id", shop_id);
        map.put("shopname", shopname);
        map.put("orderphone", orderphone);
        map.put("QQ", QQ);
        map.put("category_id", category_id);
        map.put("coordinate_x", coordinate_x);
        map.put("coordinate_y", coordinate_y);
        map.put("order_prefix", order_prefix);
        map.put("shopaddress", shopaddress);
        map.put("shopdes", shopdes);
        map.put("tag", tag);
        map.put("legal_person", legalPerson);//联系人
        return map;
    }
}
