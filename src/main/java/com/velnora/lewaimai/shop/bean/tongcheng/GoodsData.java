/*
 * One goods line of an order, with every value as text, price and quantity included.
 */
package com.velnora.lewaimai.shop.bean.tongcheng;

/**
 * 订单里的一个商品：名称、单价、单位、数量
 */

public class GoodsData {
    public String name;
    public String price;
    public String unit;
    public String num;
}
