/*
 * Holds a shop's basic info reply: errcode, errmsg and data.
 */
package com.velnora.lewaimai.shop.bean.shop;

/**
 * 店铺基本信息
 */

public class ShopBasicInfoResponse {

    public String errcode;
    public String errmsg;
    public ShopBasicInfo data;

    /**
     * Apart from shop_id, every field that SaveShopBasicInfoRequest takes appears here under the
     * same name. type_id, type_name, area_id and area_name are extra.
     */
    public class ShopBasicInfo {
        public String coordinate_x;
        public String QQ;
        public String order_prefix;
        public String legal_person;
        public String coordinate_y;
        public String type_name;
        public String area_name;
        public String category_id;
        public String area_id;
        public String orderphone;
        public String shopname;
        public String tag;
        public String shopaddress;
        public String shopdes;
        public String type_id;
    }
}
