package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带订单id和订单号的请求
 */

public class NormalIDOrderNoRequest {
    /**
     * 订单id和订单号
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalIDOrderNoRequest(String username, String password, String url, String id, String order_no) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("id=" + id);
        list.add("order_no=" + order_no);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("id", id);
        map.put("order_no", order_no);
        return map;
    }
}
