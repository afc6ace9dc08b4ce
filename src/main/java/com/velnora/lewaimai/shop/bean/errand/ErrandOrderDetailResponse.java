/*
 * Holds the fields of an errand order detail reply: errcode and errmsg beside data, which is the
 * order body. Every scalar value is a string. The repeated sections are lists of title/value
 * pairs, typed by the small inner classes. These classes are non-static, so creating one needs an
 * enclosing ErrandOrderDetailResponse instance.
 */
package com.velnora.lewaimai.shop.bean.errand;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跑腿订单，
 */

public class ErrandOrderDetailResponse implements Serializable {

    /**
     * Note, GeXingService, AddService and ServiceContent all share the same title/value shape;
     * only the list they sit in tells them apart.
     */
    public class Note implements Serializable {
        /**
         * title : 订单备注
         * value : 呼呼呼
         */

        public String title;
        public String value;
    }

    public class GeXingService implements Serializable {
        /**
         * title : 商品要求
         * value : 要求111
         */

        public String title;
        public String value;
    }

    public class AddService implements Serializable {
        /**
         * title : 小费
         * value : 要求111
         */

        public String title;
        public String value;
    }

    /**
     * Amounts such as totalprice, tip, shop_price, serviceprice and delivery_fee are strings and
     * must be parsed before any arithmetic.
     */
    public class getErrandOrderDetailsData implements Serializable {
        public String order_status;
        public String coupon_value;
        public String tip;
        public String buy_type;
        public String shop_price;
        public String delivery_time;
        public String order_id;
        public String complete_time;
        public String serviceprice;
        public String customer_address;
        public String charge_type;
        public String delivery_request;
        public String amount_special;
        public String category_id;
        public String is_pay_refund;
        public String totalprice;
        public String customer_memo;
        /**
         * customer_lng and customer_lat are separate strings, not a coordinate type.
         */
        public String customer_lng;
        public String customer_name;
        public String delivery_fee;
        public String from_phone;
        public String errand_order_id;
        public String customer_lat;
        public String init_time;
        public String courier_name;
        public String refund_result;
        public String from_address;
        public String category_name;
        public String from_name;
        public String courier_phone;
        public String courier_id;
        public String customer_phone;
        public String courier_image;
        public String category_type;
        public String server_state;
        public String address;
        public String trade_no;
        public String service_duration;
        public ArrayList<GeXingService> gexing_service;
        /**
         * note_special reuses GeXingService for its entries rather than a type of its own.
         */
        public ArrayList<GeXingService> note_special;
        public ArrayList<AddService> addservice;
        public ArrayList<Note> note;
        public ArrayList<ServiceContent> service_content;
    }

    public class ServiceContent implements Serializable {
        /**
         * title : 服务时间
         * value : 2019-12-10 10:10:10-2019-12-11 11:11:11
         */

        public String title;
        public String value;
    }

    /**
     * errcode is kept as a string, so compare it as text rather than as a number.
     */
    public String errcode;
    public String errmsg;
    public getErrandOrderDetailsData data;
}
