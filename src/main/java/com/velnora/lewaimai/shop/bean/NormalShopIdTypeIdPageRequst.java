package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带店铺id的请求
 */

public class NormalShopIdTypeIdPageRequst {
    /**
     * 只带店铺id的请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalShopIdPageRequst(String username, String password, String url, String shop_id) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("shop_id=" + shop_id);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("shop_id", shop_id);
        return map;
    }

    /**
     * 店铺id和商品列表（JSON）的请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalShopIdFoodRequst(String username, String password, String url, String shop_id, String food) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("shop_id=" + shop_id);
        list.add("food=" + food);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("shop_id", shop_id);
        map.put("food", food);
        return map;
    }
}
