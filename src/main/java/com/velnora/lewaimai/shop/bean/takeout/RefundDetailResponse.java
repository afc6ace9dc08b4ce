/*
 * Holds a refund detail reply: errcode, errmsg and data. data groups the refund record, an order
 * summary, an area display flag, auto-refund settings, the refund history and the order's items. A
 * refund record has three stages named first, second and third, each with its own init and
 * complete dates and its own refund and refuse reasons. Each history entry repeats every field of
 * the record and adds the items it covers. Every value, including money, counts and ids, is a
 * string.
 */
package com.velnora.lewaimai.shop.bean.takeout;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundDetailResponse implements Serializable {

    public String errcode;
    public String errmsg;
    public RefundDetail data;

    /**
     * refundInfo is a single RefundInfo, while refundHistory is a list of RefundHis; orderItem
     * lists the order's OrderItem rows.
     */
    public class RefundDetail implements Serializable {
        public RefundInfo refundInfo;
        public OrderInfo orderInfo;
        public AreaInfo area;
        public SetInfo setInfo;
        public ArrayList<RefundHis> refundHistory;
        public ArrayList<OrderItem> orderItem;
    }


    /**
     * RefundHis has every RefundInfo field under the same name, plus orderitem_arr, so a field
     * added to one should be checked against the other.
     */
    public class RefundHis implements Serializable {
        public String cancel_refund_date;
        public String first_refund_reason;
        public String refund_money;
        public String shop_id;
        public String area_id;
        public String pre_refund_date;
        public String refund_status;
        public String second_init_date;
        public String second_refuse_reason;
        public String coupon_num;
        public String third_complete_date;
        public String second_refund_reason;
        public String coupon_ids;
        public String third_init_date;
        /**
         * Only the first stage has a reason_detail field; the second and third stages do not.
         */
        public String first_refund_reason_detail;
        public String order_id;
        public String is_cancel_refund;
        public String order_no;
        public String third_refund_reason;
        public String first_complete_date;
        public String third_refuse_reason;
        public String second_complete_date;
        public String first_init_date;
        public String first_refuse_reason;
        public String admin_id;
        /**
         * The items for this history entry, typed OrderItemArr.
         */
        public ArrayList<OrderItemArr> orderitem_arr;
    }

    /**
     * Holds the same 23 fields as OrderItem below, as a separate type.
     */
    public class OrderItemArr implements Serializable {
        public String init_date;
        public String point;
        public String is_foodpackage;
        public String buying_price;
        public String quantity;
        public String price;
        public String food_type;
        public String admin_id;
        public String img;
        public String shop_id;
        public String food_id;
        public String is_discount;
        public String food_name;
        public String type_id;
        public String lewaimai_order_id;
        public String id;
        public String lewaimai_customer_id;
        public String jiajia_money;
        public String order_item_id;
        public String foodpackage_id;
        public String food_name_old;
        public String food_unit;
        public String food_second_type;
    }

    /**
     * Only is_show_food_price, a string flag.
     */
    public class AreaInfo implements Serializable {
        public String is_show_food_price;
    }
    /**
     * admin_id is a field here but is not in the example above.
     */
    public class RefundInfo implements Serializable {
        /**
         * cancel_refund_date :
         * first_refund_reason :
         * refund_money : 0
         * shop_id : 38
         * area_id : 127928
         * pre_refund_date : 2019-07-31 17:20:13
         * refund_status : 1
         * second_init_date : 2019-07-31 17:20:13
         * second_refuse_reason :
         * coupon_num : 0
         * third_complete_date :
         * second_refund_reason :
         * coupon_ids :
         * third_init_date :
         * first_refund_reason_detail :
         * order_id : 640
         * is_cancel_refund : 0
         * order_no : VEN201907311714114860
         * third_refund_reason :
         * first_complete_date :
         * third_refuse_reason :
         * second_complete_date :
         * first_init_date :
         * first_refuse_reason :
         */

        public String cancel_refund_date;
        public String first_refund_reason;
        /**
         * refund_money and coupon_num are text, such as "0" in the example, so parse them before
         * summing or comparing.
         */
        public String refund_money;
        public String shop_id;
        public String area_id;
        public String pre_refund_date;
        /**
         * refund_status is a string code, "1" in the example.
         */
        public String refund_status;
        public String second_init_date;
        public String second_refuse_reason;
        public String coupon_num;
        public String third_complete_date;
        public String second_refund_reason;
        public String coupon_ids;
        public String third_init_date;
        public String first_refund_reason_detail;
        public String order_id;
        public String is_cancel_refund;
        public String order_no;
        public String third_refund_reason;
        public String first_complete_date;
        public String third_refuse_reason;
        public String second_complete_date;
        public String first_init_date;
        public String first_refuse_reason;
        public String admin_id;
    }

    /**
     * shop_name and third_send_status are fields here but not in the example. In the example, id
     * 640 equals RefundInfo.order_id 640, which links the order to the refund.
     */
    public class OrderInfo implements Serializable {
        /**
         * init_date : 2019-07-31 17:14:11
         * order_status : 9
         * restaurant_number :
         * third_type :
         * printer_tip_name : 打印小票成功
         * order_num : 64
         * id : 640
         */

        public String init_date;
        public String order_status;
        public String shop_name;
        public String restaurant_number;
        public String third_type;
        public String printer_tip_name;
        public String order_num;
        public String id;
        public String third_send_status;
    }

    /**
     * Each is_*_outtime_auto_refund flag pairs with a *_auto_refund_time value, one pair for shop
     * and one for pt; all are strings and empty in the example.
     */
    public class SetInfo implements Serializable{
        /**
         * shop_outtime_auto_refund_time :
         * is_shop_outtime_auto_refund :
         * pt_outtime_auto_refund_time :
         * is_pt_outtime_auto_refund :
         */

        public String shop_outtime_auto_refund_time;
        public String is_shop_outtime_auto_refund;
        public String pt_outtime_auto_refund_time;
        public String is_pt_outtime_auto_refund;
    }

    /**
     * point, price, buying_price and jiajia_money are decimal text, such as "0.0", "3.00" and
     * "1.00", and quantity is "1" as text. A line total therefore needs both parsed: 3.00 × 1 =
     * 3.00. img, food_name_old and food_second_type are not in the example.
     */
    public class OrderItem implements Serializable {
        /**
         * init_date : 2019-07-24 11:36:48
         * point : 0.0
         * is_foodpackage : 0
         * buying_price : 1.00
         * quantity : 1
         * price : 3.00
         * food_type : 1
         * admin_id : 373
         * shop_id : 38
         * food_id : 707405
         * is_discount : 1
         * food_name : 测试测试589
         * type_id : 72
         * lewaimai_order_id : 443218555
         * id : 3347052
         * lewaimai_customer_id : 364202
         * jiajia_money : 0.00
         * order_item_id : 535051124
         * foodpackage_id
         * food_unit
         */

        public String init_date;
        public String point;
        public String is_foodpackage;
        public String buying_price;
        public String quantity;
        public String price;
        public String food_type;
        public String admin_id;
        public String img;
        public String shop_id;
        public String food_id;
        public String is_discount;
        public String food_name;
        public String type_id;
        public String lewaimai_order_id;
        /**
         * id, order_item_id and lewaimai_order_id are three distinct ids per row, and all are
         * strings.
         */
        public String id;
        public String lewaimai_customer_id;
        public String jiajia_money;
        public String order_item_id;
        public String foodpackage_id;
        public String food_name_old;
        public String food_unit;
        public String food_second_type;
    }
}
