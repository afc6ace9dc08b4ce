/*
 * Holds a group-buy voucher's details: brand and shop, phone, trade number, item, former and
 * current price, use time and description, all as text; it is Serializable so it can travel whole.
 */
package com.velnora.lewaimai.shop.bean.groupby;

import java.io.Serializable;

/**
 * 团购券详情
 */

public class GroupByDetailResponse implements Serializable {
    public String errcode;
    public String errmsg;
    public GroupByDetailInfo data;

    public static class GroupByDetailInfo implements Serializable {
        public String brand_name;
        public String use_shop_name;
        public String shop_phone;
        public String trade_no;
        public String food_name;
        public String formerprice;
        public String price;
        public String use_time;
        public String phone;
        public String des;
    }
}
