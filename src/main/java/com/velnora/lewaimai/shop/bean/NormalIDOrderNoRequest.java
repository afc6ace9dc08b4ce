/*
 * Builds request parameters for calls that need both an order id and an order number.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        // The keys id and order_no follow the url as key-value pairs, in that order.
        return RequestParamsUtil.GetRequestMap(username, password, url, "id", id, "order_no", order_no);
    }
}
