/*
 * Builds the parameters for fetching shop information: shop_id, and the type naming which part is
 * wanted, after the credentials and url.
 */
package com.velnora.lewaimai.shop.bean.shop;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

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
        return RequestParamsUtil.GetRequestMap(username, password, url, "shop_id", shop_id, "type", type);
    }
}
