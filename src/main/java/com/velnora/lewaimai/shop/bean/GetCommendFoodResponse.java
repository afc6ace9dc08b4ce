/*
 * Carries a recommended-goods answer: errcode and errmsg as text, and the goods as GoodsInfo
 * items.
 */
package com.velnora.lewaimai.shop.bean;

import com.velnora.lewaimai.shop.bean.goodstype.GoodsList;

import java.util.List;

/**
 * 店铺推荐商品列表
 */

public class GetCommendFoodResponse {
    public String errcode;
    public String errmsg;
    public List<GoodsList.GoodsInfo> data;
}
