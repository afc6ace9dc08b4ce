/*
 * Defines every backend endpoint as a constant by appending a fixed path to one base address. The
 * base is read from the api.host system property once, when the class is initialised, and
 * otherwise uses its default. Changing the property afterwards does not change URLs that are
 * already built.
 */
package com.velnora.lewaimai.shop.http;

/**
 * The backend's addresses: one base (system property api.host) and a path a name.
 */
public class HttpUrl {
    /**
     * The base has no trailing slash because every path below starts with one.
     */
    public static final String BASE = System.getProperty("api.host", "http://127.0.0.1:8787");

    /**
     * Several callers also put these strings into their request parameters, so one value serves
     * both as the address and as a request field.
     */
    public static final String loginUrl = BASE + "/shop/login";
    public static final String getshopinfoUrl = BASE + "/shop/getshopinfo";
    public static final String saveShopFenCheng = BASE + "/shop/savefencheng";
    public static final String createshopUrl = BASE + "/shop/createshop";
    public static final String get_commend_food_list = BASE + "/goods/commendlist";
    public static final String set_recommed_food = BASE + "/goods/setcommend";
    public static final String changestatusUrl = BASE + "/goods/changestatus";
    public static final String goodsInfoUrl = BASE + "/goods/goodsinfo";
    public static final String editGoodsUrl = BASE + "/goods/editgoods";
    public static final String Qucan_confirm = BASE + "/order/qucanlist";
    public static final String submit_order = BASE + "/order/submit";
    public static final String callrobot = BASE + "/order/callrobot";
    public static final String getOrderRowUrl = BASE + "/order/detail";
    public static final String refundInfo = BASE + "/order/refundinfo";
    public static final String takeOutSureUrl = BASE + "/order/confirm";
    public static final String getdistributecourierlistUrl = BASE + "/errand/courierlist";
    public static final String errandorderdistributeUrl = BASE + "/errand/distribute";
    public static final String errandOrderDetailUrl = BASE + "/errand/detail";
}
