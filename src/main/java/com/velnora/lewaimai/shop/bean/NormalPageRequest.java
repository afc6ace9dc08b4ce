/*
 * Builds the signed parameter maps for paged list requests, and for paged requests with a status
 * filter. Each method works the same way. It draws a nonce and a timestamp and lists the signed
 * values as "name=value" strings, with url first. It passes the timestamp, nonce, credentials and
 * list to NewSign.getNewSign, then returns a map of nonce, username, timestamp, sign and the plain
 * values.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.MyDateUtils;
import com.velnora.lewaimai.shop.util.NewSign;
import com.velnora.lewaimai.shop.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分页和页面状态的请求
 */

public class NormalPageRequest {
    /**
     * 普通的页面不同参数请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageRequest(String username, String password, String url, String page) {
        // The same nonce goes into the signature and into the map under "nonce", so both must use
        // this one value.
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        // A null page becomes the text "page=null" in the signed list but is stored as null in the
        // map below.
        list.add("page=" + page);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("page", page);
        // Neither url nor password is put in the map; both only feed the signature.
        return map;
    }


    /**
     * 普通的页面不同参数请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageStatusRequest(String username, String password, String url, String page, String status) {
        String rand = StringRandom.getRandomString(5);//请求随机数
        String timestamp = MyDateUtils.getTimestamp();
        ArrayList<String> list = new ArrayList<String>();//添加进list
        list.add("url=" + url);
        list.add("page=" + page);
        // status is listed after page, and the map gets a matching "status" entry; a parameter
        // added to only one of the two would not match the sign.
        list.add("status=" + status);
        String sign = NewSign.getNewSign(timestamp, rand, username, password, list); //获取请求签名串
        //map  存入的是request的数据
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", rand);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("page", page);
        map.put("status", status);
        return map;
    }
}
