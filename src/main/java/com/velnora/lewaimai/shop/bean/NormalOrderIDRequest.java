/*
 * Builds request parameters for calls keyed by one order or by several.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        return RequestParamsUtil.GetRequestMap(username, password, url, "order_id", order_id);
    }

    /**
     * 订单id（可多个，逗号分隔）
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalOrderIDSRequest(String username, String password, String url, String order_ids) {
        // order_ids is sent as one string, so the caller joins the ids with commas beforehand.
        return RequestParamsUtil.GetRequestMap(username, password, url, "order_ids", order_ids);
    }
}
