/*
 * Builds paging parameters for a shop's order history: page, is_new and shop_id as text, after the
 * credentials and url.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.util.RequestParamsUtil;

import java.util.HashMap;

/**
 * 店铺历史订单分页的请求
 */

public class NormalPageIsNewRequest {
    /**
     * 店铺的历史订单：page 页码，is_new 是否只要新订单
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageIsHisShopRequest(String username, String password, String url, String page, String is_new, String shop_id) {
        return RequestParamsUtil.GetRequestMap(username, password, url, "page", page, "is_new", is_new, "shop_id", shop_id);
    }

    /**
     * 同城店铺的历史订单，参数同上
     *
     * @return HashMap
     */
    public static HashMap<String, String> NormalPageIsHisTongShopRequest(String username, String password, String url, String page, String is_new, String shop_id) {
        // Delegates to the method above, so both send the same three keys and differ only by the
        // url the caller passes.
        return NormalPageIsHisShopRequest(username, password, url, page, is_new, shop_id);
    }
}
