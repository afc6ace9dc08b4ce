/*
 * Builds the parameters for listing the couriers an errand order can go to, filtered by
 * category_id, after the credentials and url.
 */
package com.velnora.lewaimai.shop.bean.errand;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

import java.util.HashMap;

/**
 * 可分配跑腿订单的配送员（按分类）
 */

public class GetDistributeCourierRequest {
    /**
     * 可分配跑腿订单的配送员（按分类）
     *
     * @return HashMap
     */
    public static HashMap<String, String> GetDistributeCourierRequest(String username, String password, String url, String category_id) {
        return RequestParamsUtil.GetRequestMap(username, password, url, "category_id", category_id);
    }
}
