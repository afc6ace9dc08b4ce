/*
 * Holds one page of shops under the same account: errcode, errmsg, and data with paging counts and
 * a list of id/name entries.
 */
package com.velnora.lewaimai.shop.bean.groupbuy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 同一套账号下面拥有得店铺$
 */

public class GroupShopNameResponse implements Serializable {
    /**
     * counts : 1
     * page : 1
     * pageSize : 10
     * totalPage : 1
     */

    public String errcode;
    public String errmsg;
    public GroupShopName data;

    public class GroupShopName implements Serializable {
        public String counts;
        public String page;
        public String pageSize;
        public String totalPage;
        /**
         * counts, page, pageSize and totalPage are strings describing which slice this list is.
         */
        public ArrayList<ShopNameIDBean> datas;
    }
}
