package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺历史订单分页的请求
 */

public class NormalPageIsNewRequest {
    /**
     * 店铺的历史订单：page 页码，is_new 是否只要新订单
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageIsHisShopRequest(String username, String password, String url, String page, String is_new, String shop_id) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("page=" + page);
        list.add("is_new=" + is_new);
        list.add("shop_id=" + shop_id);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("page", page);
        map.put("is_new", is_new);
        map.put("shop_id", shop_id);
        return map;
    }

    /**
     * 同城店铺的历史订单，参数同上
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageIsHisTongShopRequest(String username, String password, String url, String page, String is_new, String shop_id) {
        return NormalPageIsHisShopRequest(username, password, url, page, is_new, shop_id);
    }
}
