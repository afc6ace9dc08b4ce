/*
 * Holds the shop category list reply: errcode, errmsg and data.rows, with one ShopClassify per
 * category.
 */
package com.velnora.lewaimai.shop.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺分类
 */

public class ShopClassifyResponse implements Serializable {


    /**
     * data : {"rows":[{"name":"一级类型一级类型一级类型一级类型一级类型一级类型1","tag":"oneType111111111111111111111111111111111111111111111111111111111111111111111111111","type_id":"1"},{"name":"本地生活","tag":"one本地生活类型","type_id":"2"},{"name":"天天生鲜","tag":"天天生鲜类型","type_id":"3"}]}
     * errcode : 0
     * errmsg :
     */

    public String errcode;
    public String errmsg;
    public ShopClassifyInfo data;

    /**
     * rows is the only field of data, so the categories are read from data.rows.
     */
    public class ShopClassifyInfo implements Serializable {
        public ArrayList<ShopClassify> rows;
    }

    /**
     * name, tag, type_id and area_id match the values UpdateShopTypeRequest sends, so a row can
     * supply its arguments; area_name is extra and is not in the example.
     */
    public class ShopClassify implements Serializable {
        /**
         * name : 一级类型一级类型一级类型一级类型一级类型一级类型1
         * tag : oneType111111111111111111111111111111111111111111111111111111111111111111111111111
         * type_id : 1
         */

        public String name;
        public String tag;
        public String type_id;
        public String area_id;
        public String area_name;
    }
}
