/*
 * Holds a courier list answer; the couriers sit under data.rows, with coordinates and the
 * delivering count kept as text, so callers parse them before use.
 */
package com.velnora.lewaimai.shop.bean.couriermanage;

import java.util.ArrayList;

/**
 * 配送员列表
 */

public class GetCourierListResponse {
    public String errcode;
    public String errmsg;
    public CourierListData data;

    public static class CourierListData {
        public ArrayList<Courier> rows;
    }

    /** A courier, where they are, and how many orders they are delivering. */
    public static class Courier {
        public String id;
        public String name;
        public String latitude;
        public String longitude;
        public String delivering_number;
    }
}
