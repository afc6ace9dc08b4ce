/*
 * Holds a points-redemption order's details: recipient name, phone and address, creation time,
 * memo, point total and the prizes ordered.
 */
package com.velnora.lewaimai.shop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分兑换订单详情
 */

public class GetIntegralDetailResponse implements Serializable {
    public String errcode;
    public String errmsg;
    public GetIntegralDetailsData data;

    /**
     * Each nested type is also Serializable, since default Java serialization of the response
     * fails on any field whose type is not.
     */
    public static class GetIntegralDetailsData implements Serializable {
        public String name;
        public String phone;
        public String address;
        public String init_time;
        public String memo;
        public String total_point;
        public ArrayList<OrderItem> order_item;

        /** One prize: its name, how many, and the points each costs. */
        public static class OrderItem implements Serializable {
            public String prize_name;
            public String quantity;
            public int prize_point;
        }
    }
}
