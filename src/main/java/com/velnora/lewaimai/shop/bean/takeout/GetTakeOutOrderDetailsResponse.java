/*
 * Holds a takeout order detail reply: errcode and errmsg beside data, the order body. The body
 * keeps nearly every value as a string, including prices, flags, counts and dates. Related parts
 * are grouped into nested types: Income, OrderItem, Field, Qucan, SpeadInfo, TcOrderInfo,
 * UnusualInfo and AddService, plus the yuncan and qucan operator lists. All nested types are
 * non-static inner classes, so each needs an enclosing instance. Those declared in the body need a
 * getTakeOutOrderDetailsData instance.
 */
package com.velnora.lewaimai.shop.bean.takeout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 外卖订单详情
 */

public class GetTakeOutOrderDetailsResponse implements Serializable {

    public String errcode;
    public String errmsg;
    public getTakeOutOrderDetailsData data;

    /**
     * One entry of yuncan_operator. Its three dates and yuncan_over_minute are strings, so convert
     * them before comparing or computing.
     */
    public class YuncanOp implements Serializable {
        public String take_id;
        public String yuncan_status;
        public String account_name;
        public String account_phone;
        public String yuncan_expect_date;
        public String yuncan_init_date;
        public String yuncan_complete_date;
        public String yuncan_over_minute;
        public String take_type;
        public String account_id;
    }

    /**
     * One entry of qucan_operator, with plain name, id, type, phone, date and status, unlike the
     * qucan_-prefixed names in Qucan.
     */
    public class QucanOp implements Serializable {
        public String name;
        public String id;
        public String type;
        public String phone;
        public String date;
        public String status;
    }

    /**
     * Fields run in alphabetical order by name from address to yuncan_operator;
     * is_show_privacy_phone comes after them and is the only field in this file with a starting
     * value.
     */
    public class getTakeOutOrderDetailsData implements Serializable {
        public String address;
        /**
         * addservice uses the AddService type nested below, with name and value, not a title/value
         * pair.
         */
        public ArrayList<AddService> addservice;
        public String arrived_time;
        public String cabinet_type;
        public String commission_type;
        public String complete_date;
        public String configmemo;
        public String confirme_date;
        public String coupon;
        public String courier_id;
        public String courier_image;
        public String courier_name;
        public String courier_phone;
        public String courier_time;
        public String customer_id;
        public String customer_name;
        /**
         * Counts such as customer_order_total and order_num are strings too.
         */
        public String customer_order_total;
        public String dabao_money;
        public String delivered_time;
        public String delivery;
        public String delivery_date;
        public String delivery_mode;
        public String delivery_type;
        public String discount;
        public String distance;
        public String expected_income;
        public String failed_reason;
        public String firstcut_value;
        public String fixed_station_name;
        public String food_price;
        public String foodprice_pt;
        public String from_type;
        public String fujia_service_type;
        public String hide_all_price;
        public String hide_fencheng_info;
        public String hide_phone;
        public String id;
        /**
         * Income holds the money breakdown as strings. food_price, firstcut_value and dabao_money
         * also exist on this body as separate fields with their own values.
         */
        public Income income_data;
        /**
         * The is_, hide_ and show_ flags are strings, not booleans, so test them by text
         * comparison; is_show_privacy_phone shows "0" as the default form.
         */
        public String is_apply_refund;
        public String is_arrived;
        public String is_book;
        public String is_dabao;
        public String is_expected_income;
        public String is_firstcut;
        public String is_hide_item_food_price;
        public String is_manzeng;
        public String is_member;
        public String is_member_discount;
        public String is_pickup;
        public String is_refund;
        public String is_robot;
        public String is_selftake;
        public String is_show_food_price;
        public String is_show_order_no;
        public String is_show_part_refund;
        public String is_third_delivery;
        public String is_xinke;
        /**
         * latitude/longitude and receiver_lat/receiver_lng below are two separate pairs, all
         * strings.
         */
        public String latitude;
        public String longitude;
        public String manzeng_name;
        public String member_discount;
        public String memo;
        public String min_service_fee;
        public String need_to_refund;
        public String open_selftake;
        public String order_date;
        /**
         * Custom order fields, each held as a Field name/value pair.
         */
        public ArrayList<Field> order_field;
        /**
         * The line items. OrderItem.item_price is the only field of type double in this file;
         * every other scalar is a string.
         */
        public ArrayList<OrderItem> order_item;
        public String order_no;
        public String order_num;
        public String order_status;
        public String order_type;
        public String over48;
        public String pay_type;
        public String phone;
        public String pickup_time;
        public String platform_commission;
        public String platform_commission_pre;
        public String platform_fujia_service;
        public String platform_service_total;
        public String platform_shouxufei_icome;
        public String pre_chucan_time;
        public String price;
        public String printer_tip_name;
        public String privacy_phone;
        public String promotion;
        /**
         * qucan holds a single pickup record, while qucan_operator is a list of QucanOp that uses
         * different field names for similar data, for example qucan_name versus name.
         */
        public Qucan qucan;
        public ArrayList<QucanOp> qucan_operator;
        public String receiver_lat;
        public String receiver_lng;
        public String refund_failed_reason;
        public String refund_status;
        public String refund_time;
        /**
         * remark is a list of strings while remarks_images here is a single string; SpeadInfo has
         * its own remarks_images as well.
         */
        public ArrayList<String> remark;
        public String remarks_images;
        public String restaurant_number;
        public String robot_status;
        public String send_money;
        public String service_order_no;
        public String shop_expend_value;
        public String shop_id;
        public String shop_income;
        public String shop_name;
        public String shop_phone;
        public String shop_revenue_value;
        public String show_qiangdan_qrcode;
        public String show_whole_phone;
        public String showordernum;
        public String showordernum_type;
        /**
         * SpeadInfo repeats is_robot, robot_status and remarks_images from this body, and qucan_id
         * and qucan_time from Qucan, as separate fields.
         */
        public SpeadInfo spread_info;
        /**
         * TcOrderInfo has its own courier_* fields beside the body's courier_id, courier_name,
         * courier_phone, courier_image and courier_time, so read the one that matches the context.
         */
        public TcOrderInfo tc_order;
        public String third_cancel_reason;
        public String third_delivery;
        public String third_delivery_name;
        public String third_send_status;
        public String third_type;
        public UnusualInfo unusual_info;
        public String xinke_discount;
        public ArrayList<YuncanOp> yuncan_operator;
        /**
         * Set to "0" when the instance is created, so it reads "0" until something assigns another
         * value.
         */
        public String is_show_privacy_phone = "0";

        public class Income implements Serializable {
            public String food_price;
            public String xinke_value;
            public String order_field_fee;
            public String firstcut_value;
            public String dabao_money;
            public String promotion_fee;
            public String coupon_value;
            public String discount_price;
            public String pingtai_manjian_value;
            public String shop_manjian_value;
            public String addservice_fee;
            public String member_delete;
            public String delivery_fee;
        }

        /**
         * Because item_price is a double it can go straight into arithmetic, but quantity is a
         * string and needs parsing first; for example, 2.5 and "2" give a line total of 5.0.
         */
        public class OrderItem implements Serializable {
            public String food_name;
            public String id;
            public String img;
            public double item_price;
            public String pocket_id;
            public String quantity;
        }

        public class Field implements Serializable {
            public String name;
            public String value;
        }

        /**
         * qucan_unusual_imgs is a list of strings, while the other three fields are single
         * strings.
         */
        public class UnusualInfo implements Serializable {
            /**
             * qucan_unusual_info :
             * unusual_date :
             * unusual_user :
             * qucan_unusual_imgs : []
             */

            public String qucan_unusual_info;
            public String unusual_date;
            public String unusual_user;
            public ArrayList<String> qucan_unusual_imgs;
        }

        public class Qucan implements Serializable {
            public String qucan_id;
            public String qucan_name;
            public String qucan_phone;
            public String qucan_status;
            public String qucan_time;
        }

        public class SpeadInfo implements Serializable {
            public String is_upstairs;
            public String upstairs_delivery_fee;
            public String qucan_id;
            public String is_delivery_upstairs;
            public String is_tuancan;
            public String is_robot;
            public String qucan_time;
            public String robot_status;
            public String remarks_images;
        }

        /**
         * Every time value here is a string. qucan_overtime and is_qucan_overtime are two separate
         * fields, as are pickup_time and pre_pickup_time.
         */
        public class TcOrderInfo implements Serializable {
            public String check_card_time;
            public String qucan_phone;
            public String arrived_time;
            public String expected_delivery_time;
            public String check_card_name;
            public String pre_pickup_time;
            public String id;
            public String qucan_overtime;
            public String qucan_deliver_time;
            public String check_card_phone;
            public String qucan_time;
            public String delivered_time;
            public String qucan_name;
            public String chucan_date;
            public String check_card_id;
            public String courier_id;
            public String courier_image;
            public String courier_name;
            public String courier_phone;
            public String courier_time;
            public String qucan_id;
            public String status;
            public String delivery_upstairs_id;
            public String delivery_upstairs_status;
            public String estimated_delivery_time;
            public String delivered_date;
            public String delivered_qucan_date;
            public String qucan_status;
            public String delivered_img;
            public String pickup_time;
            public String is_qucan_overtime;
            public String delivery_upstairs_name;
            public String delivery_upstairs_phone;
            public String delivery_upstairs_image;
        }

        /**
         * This AddService is nested in the body and uses name rather than title, unlike the
         * title/value pairs elsewhere.
         */
        public class AddService implements Serializable {
            /**
             * name : 印花费
             * value : 0.00
             */

            public String name;
            public String value;
        }
    }
}
