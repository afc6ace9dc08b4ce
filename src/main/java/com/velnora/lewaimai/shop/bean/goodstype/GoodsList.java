/*
 * Only a holder for the nested GoodsInfo type, which GetCommendFoodResponse uses for its list.
 */
package com.velnora.lewaimai.shop.bean.goodstype;

/**
 * 商品列表
 */

public class GoodsList {

    /**
     * One goods item. Flags are "1" for on, "0" for off; goods_status is NORMAL or CLOSED.
     */
    public static class GoodsInfo {
        public String goods_id;
        public String goods_name;
        public String goods_price;
        public String stock;
        public String month_sales;
        public String goods_status;
        public String type_id;
        public String type_lv1_id;
        public String image;
        public String goods_img;
        public String small_img;
        public String goods_thumb_img;
        public String is_commend_shop;
        public String top_sort;
        public String is_commend_shoplist;
        /**
         * The one boolean field, false by default, unlike the other flags, which are kept as text.
         */
        public boolean isCheck;
    }
}
