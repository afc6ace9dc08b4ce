/*
 * Holds one shop's id and shopname, plus a separate name field.
 */
package com.velnora.lewaimai.shop.bean.groupbuy;

import java.io.Serializable;

/**
 * shopid,shopname
 */

public class ShopNameIDBean implements Serializable {
    public String id;
    public String shopname;
    public String name;
}
