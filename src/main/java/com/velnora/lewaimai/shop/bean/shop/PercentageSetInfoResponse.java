/*
 * Holds a shop's commission settings as read from the server. data and its shares are private with
 * getters, while fencheng_range is a public field. Every value, the three flags included, is text
 * that callers parse themselves.
 */
package com.velnora.lewaimai.shop.bean.shop;

/**
 * 店铺分成（提成）设置
 */

public class PercentageSetInfoResponse {
    public String errcode;
    public String errmsg;
    /**
     * Private, so it is reached only through getData, which returns the held object itself.
     */
    private PercentageSetInfo data;

    public PercentageSetInfo getData() {
        return data;
    }

    /**
     * Shares are percent texts: *_pt the platform's, *_sj the merchant's.
     */
    public static class PercentageSetInfo {
        private String foodprice_pt;
        private String selftake_pt;
        private String delivery_sj;
        private String delivery_pt;
        private String dabao_sj;
        private String dabao_pt;
        private String addservice_sj;
        private String addservice_pt;
        private String order_field_fee_sj;
        private String order_field_fee_pt;
        /**
         * is_todakuan, is_confirm and can_set_shop_commission are flags in text form, returned
         * unchanged by their getters.
         */
        private String is_todakuan;
        private String is_confirm;
        private String can_set_shop_commission;
        /**
         * Public and without a getter, unlike the shares above it, so callers read it directly as
         * a field.
         */
        public FenchengRange fencheng_range;

        public String getFoodprice_pt() {
            return foodprice_pt;
        }

        public String getSelftake_pt() {
            return selftake_pt;
        }

        public String getDelivery_sj() {
            return delivery_sj;
        }

        public String getDelivery_pt() {
            return delivery_pt;
        }

        public String getDabao_sj() {
            return dabao_sj;
        }

        public String getDabao_pt() {
            return dabao_pt;
        }

        public String getAddservice_sj() {
            return addservice_sj;
        }

        public String getAddservice_pt() {
            return addservice_pt;
        }

        public String getOrder_field_fee_sj() {
            return order_field_fee_sj;
        }

        public String getOrder_field_fee_pt() {
            return order_field_fee_pt;
        }

        public String getIs_todakuan() {
            return is_todakuan;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public String getCan_set_shop_commission() {
            return can_set_shop_commission;
        }
    }

    /** The commission range an agent may set: take-out and self-pickup. */
    public static class FenchengRange {
        /**
         * The bounds are text as well, so a caller comparing a typed share against them converts
         * both first.
         */
        public String waimai_min;
        public String waimai_max;
        public String self_min;
        public String self_max;
    }
}
