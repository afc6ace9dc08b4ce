/*
 * Builds request parameters scoped to one shop, either the shop id alone or the shop id with a
 * goods list.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        return RequestParamsUtil.GetRequestMap(username, password, url, "shop_id", shop_id);
    }

    /**
     * 店铺id和商品列表（JSON）的请求
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalShopIdFoodRequst(String username, String password, String url, String shop_id, String food) {
        // food goes out exactly as given, so the caller must already have serialized the list to
        // JSON text.
        return RequestParamsUtil.GetRequestMap(username, password, url, "shop_id", shop_id, "food", food);
    }
}
