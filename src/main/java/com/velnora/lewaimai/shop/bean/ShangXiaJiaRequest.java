package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品上下架的请求
 */

public class ShangXiaJiaRequest {
    /**
     * status NORMAL 上架，CLOSED 下架；type 随请求原样发送
     *
     * @return HashMap
     */
    public static HashMap<String, String> ShangXiaJiaRequest(String username, String password, String url, String id, String status, String type) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("id=" + id);
        list.add("status=" + status);
        list.add("type=" + type);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("id", id);
        map.put("status", status);
        map.put("type", type);
        return map;
    }
}
