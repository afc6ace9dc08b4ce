/*
 * Builds the parameters that put a goods item on or off sale: id, status and type, after the
 * credentials and url.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        return RequestParamsUtil.GetRequestMap(username, password, url, "id", id, "status", status, "type", type);
    }
}
