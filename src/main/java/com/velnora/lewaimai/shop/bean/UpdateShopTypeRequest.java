/*
 * Builds the signed parameter map for updating a shop category from name, tag, type_id and
 * area_id. It takes the same steps as the page request builders: a nonce and timestamp, a
 * "name=value" list led by url, a sign from NewSign.getNewSign with the credentials, and then a
 * map without url or password.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更新店铺分类的请求
 */

public class UpdateShopTypeRequest {
    /**
     * 更新店铺分类的请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> UpdateShopTypeRequest(String username, String password, String url, String name, String tag, String type_id, String area_id) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("name=" + name);
        list.add("tag=" + tag);
        list.add("type_id=" + type_id);
        list.add("area_id=" + area_id);
        // Signing happens once all four fields are listed; a value put in the map but not listed
        // here would not be covered by sign.
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("name", name);
        map.put("tag", tag);
        map.put("type_id", type_id);
        map.put("area_id", area_id);
        return map;
    }
}
