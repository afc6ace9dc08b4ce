/*
 * One entry sent when saving recommendations; every field, flags included, is text.
 */
package com.velnora.lewaimai.shop.bean;

/**
 * 保存推荐商品时的一项：is_commend "1" 推荐，"0" 取消推荐
 */

public class RecommendFoodBean {
    public String food_id;
    public String is_commend;
    public String is_commend_shop;
    public String top_sort;
    public String is_commend_shoplist;
}
