/*
 * Holds the answer to an errand assignment: the order, and the courier's id and name.
 */
package com.velnora.lewaimai.shop.bean.errand;

/**
 * 跑腿订单分配给配送员的返回
 */

public class ErrandOrderDistributeResponse {
    public String errcode;
    public String errmsg;
    public ErrandOrderDistributeInfo data;

    public static class ErrandOrderDistributeInfo {
        public String order_id;
        public String courier_id;
        public String courier_name;
    }
}
