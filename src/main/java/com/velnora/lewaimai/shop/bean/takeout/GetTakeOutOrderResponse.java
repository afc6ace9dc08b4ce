/*
 * Holds one page of a shop's take-out orders, reached through data.rows.
 */
package com.velnora.lewaimai.shop.bean.takeout;

import java.util.ArrayList;

/**
 * 店铺的外卖订单记录（分页）
 */

public class GetTakeOutOrderResponse {
    public String errcode;
    public String errmsg;
    public TakeOutOrderData data;

    public static class TakeOutOrderData {
        public ArrayList<TakeOutOrder> rows;
    }

    /**
     * One row. order_item is a JSON array of goods (bean/tongcheng/GoodsData).
     */
    public static class TakeOutOrder {
        public String id;
        public String order_num;
        public String from_type;
        public String restaurant_number;
        public String qucan_time;
        public String shop_name;
        public String memo;
        /**
         * All of a row's remark image references, held in one string.
         */
        public String remarks_images;
        public String shop_pre_income;
        public String create_type;
        public String is_open_shopincome;
        /**
         * Kept as raw JSON text, so reading the goods takes a second parse into GoodsData items.
         */
        public String order_item;
        public String shop_dabao_money;
        /**
         * A nested object, unlike order_item, holding the pickup exception note and its images as
         * text.
         */
        public UnusualInfo unusual_info;
    }

    /** The exception reported at pickup, and its photos. */
    public static class UnusualInfo {
        public String qucan_unusual_info;
        public String imgs;
    }
}
