package com.velnora.lewaimai.shop.bean.errand;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 把跑腿订单分配给配送员
 */

public class ErrandDistributeRequest {
    /**
     * 把跑腿订单分配给配送员
     *
     * @return HashMap
     */
    public static HashMap<String, String> ErrandDistributeRequest(String username, String password, String url, String order_id, String courier_id) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("order_id=" + order_id);
        list.add("courier_id=" + courier_id);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("order_id", order_id);
        map.put("courier_id", courier_id);
        return map;
    }
}
