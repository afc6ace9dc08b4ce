package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带订单id的请求
 */

public class NormalOrderIDRequest {
    /**
     * 一个订单id
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalOrderIDRequest(String username, String password, String url, String order_id) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("order_id=" + order_id);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("order_id", order_id);
        return map;
    }

    /**
     * 订单id（可多个，逗号分隔）
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalOrderIDSRequest(String username, String password, String url, String order_ids) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("order_ids=" + order_ids);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("order_ids", order_ids);
        return map;
    }
}
