/*
 * Holds the result of redeeming a group-buy voucher: which shop and item, both prices, the
 * verification date and the customer's phone, all as text; the nested type is Serializable too.
 */
package com.velnora.lewaimai.shop.bean.groupby;

import java.io.Serializable;

/**
 * 团购券核销的返回
 */

public class VerifyGroupByCardResponse implements Serializable {
    public String errcode;
    public String errmsg;
    public VerifyGroupByCard data;

    public static class VerifyGroupByCard implements Serializable {
        public String brand_name;
        public String shop_name;
        public String shop_phone;
        public String trade_no;
        public String food_name;
        public String formerprice;
        public String tuangouprice;
        public String verify_date;
        public String customer_phone;
        public String des;
    }
}
