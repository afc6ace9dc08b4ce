/*
 * Builds the parameters for assigning an errand order to a courier: order_id then courier_id,
 * after the credentials and url.
 */
package com.velnora.lewaimai.shop.bean.errand;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        return RequestParamsUtil.GetRequestMap(username, password, url, "order_id", order_id, "courier_id", courier_id);
    }
}
