/*
 * Holds the answer to creating a shop or saving its commission: the new shop_id and its status.
 */
package com.velnora.lewaimai.shop.bean.shop;

/**
 * 新建店铺、保存提成的返回
 */

public class AddShopResponse {
    public String errcode;
    public String errmsg;
    public AddShopData data;

    public static class AddShopData {
        public String shop_id;
        /** "0" approved at once; otherwise waiting for review */
        public String shop_status;
    }
}
