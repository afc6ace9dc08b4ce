package com.velnora.lewaimai.shop.http;

/**
 * The backend's addresses: one base (system property api.host) and a path a name.
 */
public class HttpUrl {
    public static final String BASE = System.getProperty("api.host", "http://127.0.0.1:8787");

    public static final String loginUrl = BASE + "/shop/login";
    public static final String getshopinfoUrl = BASE + "/shop/getshopinfo";
    public static final String saveShopFenCheng = BASE + "/shop/savefencheng";
    public static final String createshopUrl = BASE + "/shop/createshop";
}
