package com.velnora.lewaimai.shop.bean.shop;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取店铺信息的请求
 */

public class GetShopInfoRequest {
    /**
     * 店铺信息，type 指定要哪一部分（如 fencheng 分成）
     *
     * @return HashMap
     */
    public static HashMap<String, String> GetShopInfoRequest(String username, String password, String url, String shop_id, String type) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("shop_id=" + shop_id);
        list.add("type=" + type);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("shop_id", shop_id);
        map.put("type", type);
        return map;
    }
}
