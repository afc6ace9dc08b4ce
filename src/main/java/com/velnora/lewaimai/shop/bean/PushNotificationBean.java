/*
 * Holds the fields of a push message as plain public text fields.
 */
package com.velnora.lewaimai.shop.bean;

/**
 * 推送消息的内容：订单类别（waimai_order、errand_order …）、类型、订单id和订单号
 */

public class PushNotificationBean {
    public String order_type;
    public String type;
    public String order_id;
    public String order_no;
}
