/*
 * Holds an order search reply: errcode, errmsg and data.rows. Each row is a short order summary
 * with customer, address, ids, order time and number, pickup flags, and shop id and name.
 */
package com.velnora.lewaimai.shop.bean.takeout;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSearchResponse {


    /**
     * data : {"rows":[{"customer_name":"测试","address":"","restaurant_number":"","id":"15","order_date":"2018-03-22 16:27:26","order_num":"20","order_no":"20180322162723426424","is_pickup":"","is_selftake":"","is_book":""}]}
     * errcode : 0
     * errmsg :
     */

    public String errcode;
    public String errmsg;
    public ordersearchData data;


    public class ordersearchData implements Serializable {
        public ArrayList<OrderSearch> rows;
    }

    /**
     * customer_phone, from_type, is_upstairs, shop_id and shop_name are not in the example above.
     * id, order_num and order_no are three different values per row, all held as strings.
     */
    public class OrderSearch implements Serializable {
        /**
         * customer_name : 测试
         * address :
         * restaurant_number :
         * id : 15
         * order_date : 2018-03-22 16:27:26
         * order_num : 20
         * order_no : 20180322162723426424
         * is_pickup :
         * is_selftake :
         * is_book :
         */

        public String customer_name;
        public String customer_phone;
        public String address;
        public String restaurant_number;
        public String id;
        public String order_date;
        public String order_num;
        public String order_no;
        public String is_pickup;
        public String is_selftake;
        public String is_book;
        public String from_type;
        public String is_upstairs;
        public String shop_id;
        public String shop_name;
    }
}
