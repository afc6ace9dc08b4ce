/*
 * Prints shop receipts (takeout, kitchen, refund, errand, points exchange, group-buy voucher and a
 * test slip) on the device printer reached through AidlUtil. Each intent action selects a method
 * that fills the receipt line by line. A PrintContentThread then appends an optional QR image and
 * custom text and calls print(). onHandleIntent holds the static printLock and joins that thread
 * before returning, so receipts never interleave. The plain takeout action carries only ids:
 * requestRunnable fetches the order over OkHttp, retrying every 15 seconds on network failure, and
 * its callback takes the same lock to print the result.
 */
package com.velnora.lewaimai.shop.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.bean.GetIntegralDetailResponse;
import com.velnora.lewaimai.shop.bean.NormalIDOrderNoRequest;
import com.velnora.lewaimai.shop.bean.errand.ErrandOrderDetailResponse;
import com.velnora.lewaimai.shop.bean.groupby.GroupByDetailResponse;
import com.velnora.lewaimai.shop.bean.groupby.VerifyGroupByCardResponse;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderDetailsResponse;
import com.velnora.lewaimai.shop.bean.takeout.RefundDetailResponse;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.AidlUtil;
import com.velnora.lewaimai.shop.util.ImageUtil;
import com.velnora.lewaimai.shop.util.MyLogUtils;
import com.velnora.lewaimai.shop.util.PrintUtils.UsbPrintUtils;
import com.velnora.lewaimai.shop.util.UIUtils;

import com.velnora.lewaimai.shop.util.picutils.FileUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent on a single worker thread, one queued intent at a time, and
 * stops itself once the queue is empty.
 */
public class NineSiPrintService extends IntentService {
    /**
     * Shared printer helper from AidlUtil.getInstance(): fill calls build up the receipt, print()
     * sends it, and clear() is used to discard a partial one.
     */
    private AidlUtil aidlUtil = null;
    private SharedPreferences prefs;
    /**
     * Login credentials read once in onCreate and sent with every order fetch built by
     * buildRequest.
     */
    private String username;
    private String password;
    /**
     * Set by the takeout intent on the worker thread and read later by requestRunnable on the
     * handler thread, including on each retry.
     */
    private String orderId;
    /**
     * Starts with the stored preference value and is overwritten by each takeout intent's extra,
     * so a retry sends the latest intent's value.
     */
    private String takeOrderNo;
    /**
     * Custom footer text, cached once in onCreate; the print threads check the preference again
     * but print this cached copy.
     */
    private String printContent;
    private String printUrlLink;
    /**
     * The running test and print threads; each thread sets its field back to null when it
     * finishes, and onHandleIntent joins whichever is set.
     */
    private Thread testThread = null;
    private Thread printThread = null;
    /**
     * Two fixed decimals for money, e.g. 3.5 prints as "3.50" and 12 as "12.00".
     */
    private DecimalFormat priceFormat;
    /**
     * Held while one receipt is filled and printed: by the worker for each intent, and by the
     * fetch callback for the order it prints. The printer and its buffer are one for the app.
     */
    private static final ReentrantLock printLock = new ReentrantLock();

    /**
     * The name is given to IntentService for its worker thread.
     */
    public NineSiPrintService() {
        super("NineSiPrintService");
    }

    @Override
    public void onCreate() {
        // Preferences are read here once per service instance, with "" for any missing key;
        // changes made while the service lives are not picked up except where a thread rereads
        // them.
        super.onCreate();
        aidlUtil = AidlUtil.getInstance();
        prefs = BaseApplication.getAppPreferences();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        takeOrderNo = prefs.getString("take_orderNo", "");
        printContent = prefs.getString("print_content", "");
        printUrlLink = prefs.getString("print_urllink", "");
        priceFormat = new DecimalFormat("#0.00");
    }

    /**
     * Dispatches on the exact action string; an unknown action fills nothing, joins nothing new
     * and only releases the lock.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Taken before any fill call so that the fetch callback cannot add lines to this
            // receipt; it is held until the print thread below has finished.
            printLock.lock();
            final String action = intent.getAction();
            // The only branch that prints nothing itself: it stores the ids and posts the fetch to
            // the handler, and the callback prints later under its own lock.
            if ("action_print_Take_Out".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                takeOrderNo = intent.getStringExtra("take_orderNo");
                handler.post(requestRunnable);
            } else if ("action_print_errand_order".equals(action)) {
                // The extra must be present, because printErrand reads its fields without a check.
                ErrandOrderDetailResponse.getErrandOrderDetailsData errand_detailInfo = (ErrandOrderDetailResponse.getErrandOrderDetailsData) intent.getSerializableExtra("errand_detailInfo");
                printErrand(errand_detailInfo);
            } else if ("action_print_Take_Out_Now".equals(action)) {
                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo = (GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData) intent.getSerializableExtra("orderRowInfo");
                printTakeOutNow(orderRowInfo);
            } else if ("action_print_Take_Out_kitchen_Now".equals(action)) {
                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo = (GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData) intent.getSerializableExtra("orderRowInfo");
                printTakeOutKitchen(orderRowInfo);
            } else if ("action_print_refund".equals(action) || "action_print_refund_cancel".equals(action)) {
                RefundDetailResponse.RefundDetail refundDetail = (RefundDetailResponse.RefundDetail) intent.getSerializableExtra("orderRowInfo");
                printRefund(refundDetail, "action_print_refund_cancel".equals(action));
            } else if ("action_print_Integral".equals(action)) {
                GetIntegralDetailResponse.GetIntegralDetailsData orderRowInfo = (GetIntegralDetailResponse.GetIntegralDetailsData) intent.getSerializableExtra("orderRowInfo");
                printIntegral(orderRowInfo);
            } else if ("action_print_tuangou".equals(action)) {
                VerifyGroupByCardResponse.VerifyGroupByCard orderRowInfo = (VerifyGroupByCardResponse.VerifyGroupByCard) intent.getSerializableExtra("orderRowInfo");
                printVerifyGroupByCard(orderRowInfo);
            } else if ("action_print_tuangou_detail".equals(action)) {
                GroupByDetailResponse.GroupByDetailInfo orderRowInfo = (GroupByDetailResponse.GroupByDetailInfo) intent.getSerializableExtra("orderRowInfo");
                printGroupByDetail(orderRowInfo);
            } else if ("action_print_test".equals(action)) {
                printTest();
            }
            // The next intent fills the same receipt: return once the one filled here is printed.
            for (Thread thread : new Thread[]{printThread, testThread}) {
                // Interruption stops only the wait for this thread; the interrupt flag is set
                // again so the status is not lost, and the loop moves on to the next thread.
                try {
                    if (thread != null) thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The lock is released only after both joins have completed, which keeps the next
            // intent's fill calls out of the buffer until this print is done.
            printLock.unlock();
        }
    }

    /**
     * Fills a redemption voucher from group-buy detail data, then starts the thread that adds the
     * footer and prints.
     */
    private void printGroupByDetail(GroupByDetailResponse.GroupByDetailInfo orderRowInfo) {
        aidlUtil.fillStringFormat(orderRowInfo.brand_name+"团购核销凭证", 2, 1, 1);
        // The "print time" line uses the device clock at fill time, not any time taken from the
        // order.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        aidlUtil.fillStringFormat("感谢惠顾，欢迎下次光临！", 1, 1, 0);
        aidlUtil.fillString(orderRowInfo.brand_name + "：" + orderRowInfo.use_shop_name);
        aidlUtil.fillStringFormat("联系电话:" + orderRowInfo.shop_phone, 1, 0, 0);
        aidlUtil.fillStringFormat("打单时间:" + sDateFormat.format(new Date()), 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("核销状态：已核销", 1, 0, 0);
        aidlUtil.fillStringFormat("验证码：" + orderRowInfo.trade_no, 1, 0, 0);
        aidlUtil.fillStringFormat("商品名称：" + orderRowInfo.food_name, 1, 0, 0);
        aidlUtil.fillStringFormat("商品原价：" + orderRowInfo.formerprice, 1, 0, 0);
        aidlUtil.fillStringFormat("团购价：" + orderRowInfo.price, 1, 0, 0);
        aidlUtil.fillStringFormat("使用时间：" + orderRowInfo.use_time, 1, 0, 0);
        // The customer phone is masked: the first 3 and last 2 characters are kept and each
        // character between them becomes "*", so the length stays the same, e.g. "12345678901"
        // becomes "123******01". A phone of 5 characters or fewer is printed unmasked, and a null
        // or empty phone prints an empty value.
        String userPhone = "";

        if (!TextUtils.isEmpty(orderRowInfo.phone)) {
            if (orderRowInfo.phone.length() > 5) {
                userPhone = userPhone + orderRowInfo.phone.substring(0, 3);

                for (int i = 0; i < orderRowInfo.phone.length() - 5; i++) {
                    userPhone = userPhone + "*";
                }

                userPhone = userPhone + orderRowInfo.phone.substring(orderRowInfo.phone.length() - 2, orderRowInfo.phone.length());
            } else {
                userPhone = orderRowInfo.phone;
            }
        }
        aidlUtil.fillStringFormat("验证手机号：" + userPhone, 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("团购简介：" + orderRowInfo.des, 1, 0, 0);
        // The receipt is finished on this new thread; onHandleIntent waits for it through the
        // printThread field.
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * Same voucher layout as printGroupByDetail, filled from the verify-card response, which names
     * its fields differently (shop_name, tuangouprice, verify_date, customer_phone).
     */
    private void printVerifyGroupByCard(VerifyGroupByCardResponse.VerifyGroupByCard orderRowInfo) {
        aidlUtil.fillStringFormat(orderRowInfo.brand_name+"团购核销凭证", 2, 1, 1);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        aidlUtil.fillStringFormat("感谢惠顾，欢迎下次光临！", 1, 1, 0);
        aidlUtil.fillString(orderRowInfo.brand_name + "：" + orderRowInfo.shop_name);
        aidlUtil.fillStringFormat("联系电话:" + orderRowInfo.shop_phone, 1, 0, 0);
        aidlUtil.fillStringFormat("打单时间:" + sDateFormat.format(new Date()), 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("核销状态：已核销", 1, 0, 0);
        aidlUtil.fillStringFormat("验证码：" + orderRowInfo.trade_no, 1, 0, 0);
        aidlUtil.fillStringFormat("商品名称：" + orderRowInfo.food_name, 1, 0, 0);
        aidlUtil.fillStringFormat("商品原价：" + orderRowInfo.formerprice, 1, 0, 0);
        aidlUtil.fillStringFormat("团购价：" + orderRowInfo.tuangouprice, 1, 0, 0);
        aidlUtil.fillStringFormat("使用时间：" + orderRowInfo.verify_date, 1, 0, 0);
        // Same masking as in printGroupByDetail, e.g. "12345678901" becomes "123******01".
        String userPhone = "";

        if (!TextUtils.isEmpty(orderRowInfo.customer_phone)) {
            if (orderRowInfo.customer_phone.length() > 5) {
                userPhone = userPhone + orderRowInfo.customer_phone.substring(0, 3);

                for (int i = 0; i < orderRowInfo.customer_phone.length() - 5; i++) {
                    userPhone = userPhone + "*";
                }

                userPhone = userPhone + orderRowInfo.customer_phone.substring(orderRowInfo.customer_phone.length() - 2, orderRowInfo.customer_phone.length());
            } else {
                userPhone = orderRowInfo.customer_phone;
            }
        }
        aidlUtil.fillStringFormat("验证手机号：" + userPhone, 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("团购简介：" + orderRowInfo.des, 1, 0, 0);
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * Fills a points-exchange receipt with one row per prize, then the memo and the total points
     * taken from the data rather than summed here.
     */
    private void printIntegral(GetIntegralDetailResponse.GetIntegralDetailsData orderRowInfo) {
        aidlUtil.fillStringFormat("积分兑换详情", 2, 1, 1);
        aidlUtil.fillStringFormat("姓名：" + orderRowInfo.name, 1, 0, 0);
        aidlUtil.fillStringFormat("联系电话:" + orderRowInfo.phone, 1, 0, 0);
        aidlUtil.fillStringFormat("配送地址:" + orderRowInfo.address, 1, 0, 0);
        aidlUtil.fillStringFormat("兑换时间:" + orderRowInfo.init_time, 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillString("商品                          数量      消耗积分");
        // Sum of item quantities for the closing "N items" line; every quantity must parse as an
        // int, or the whole print fails.
        int total_numbers = 0;
        String itemName;
        for (int i = 0; i < orderRowInfo.order_item.size(); i++) {
            GetIntegralDetailResponse.GetIntegralDetailsData.OrderItem orderItem = orderRowInfo.order_item.get(i);
            itemName = "" + orderItem.prize_name;
            // The quantity goes in the price column and a blank in the count column, so the
            // columns line up under the two-column header. Points are prize_point times quantity,
            // e.g. 50 and "2" give "100".
            aidlUtil.fillString(formatLine(itemName, orderItem.quantity, " ", (orderItem.prize_point * Integer.parseInt(orderItem.quantity)) + ""));
            total_numbers = total_numbers + Integer.parseInt(orderItem.quantity);
        }
        aidlUtil.fillStringFormat("备注：" + orderRowInfo.memo, 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("共" + total_numbers + "份,消耗总积分：" + orderRowInfo.total_point + "分", 1, 0, 0);
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * Fills the customer receipt for a takeout order. Both the "print now" intent and the fetch
     * callback call it, and both hold printLock while it runs.
     */
    private void printTakeOutNow(GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo) {
        aidlUtil.fillStringFormat(orderRowInfo.shop_name, 2, 1, 1);
        aidlUtil.fillStringFormat("外卖订单", 1, 1, 0);
        aidlUtil.fillStringFormat("订单来源：" + orderRowInfo.from_type, 1, 0, 0);
        aidlUtil.fillStringFormat("订单流水号：" + orderRowInfo.restaurant_number, 1, 0, 0);
        aidlUtil.fillStringFormat("订单编号：" + orderRowInfo.order_num, 1, 0, 0);
        aidlUtil.fillStringFormat("姓名：" + orderRowInfo.customer_name + "（第" + orderRowInfo.customer_order_total + "次下单", 1, 0, 0);
        // With a privacy number present, it is printed and the real number follows on an indented
        // line through UIUtils.getPhone; otherwise the full number is printed when
        // show_whole_phone is empty or "1", and UIUtils.getPhone is used for any other value.
        if (!TextUtils.isEmpty(orderRowInfo.privacy_phone)) {
            aidlUtil.fillStringFormat("电话：" + orderRowInfo.privacy_phone, 1, 0, 0);
            aidlUtil.fillStringFormat("      " + UIUtils.getPhone(orderRowInfo.phone), 1, 0, 0);
        } else {
            if (TextUtils.isEmpty(orderRowInfo.show_whole_phone) || orderRowInfo.show_whole_phone.equals("1")) {
                aidlUtil.fillStringFormat("电话：" + orderRowInfo.phone, 1, 0, 0);
            } else {
                aidlUtil.fillStringFormat("电话：" + UIUtils.getPhone(orderRowInfo.phone), 1, 0, 0);
            }
        }

        // A fixed station name takes precedence over cabinet_type; without one, cabinet_type must
        // be non-null and only "1" and "3" add a note to the address.
        if (TextUtils.isEmpty(orderRowInfo.fixed_station_name)) {
            if (orderRowInfo.cabinet_type.equals("1")) {
                aidlUtil.fillStringFormat("地址：" + orderRowInfo.address + "（存取餐柜）", 1, 0, 0);
            } else if (orderRowInfo.cabinet_type.equals("3")) {
                aidlUtil.fillStringFormat("地址：" + orderRowInfo.address + "（配送上楼）", 1, 0, 0);
            } else {
                aidlUtil.fillStringFormat("地址：" + orderRowInfo.address, 1, 0, 0);
            }
        } else {
            aidlUtil.fillStringFormat("地址：" + orderRowInfo.address + "（存" + orderRowInfo.fixed_station_name + "）", 1, 0, 0);
        }

        // Extra order fields are printed as name:value pairs in list order.
        for (int i = 0; i < orderRowInfo.order_field.size(); i++) {
            GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.Field field = orderRowInfo.order_field.get(i);
            aidlUtil.fillStringFormat(field.name + ":" + field.value, 1, 0, 0);
        }

        // is_selftake must be non-null: "1" prints self pickup, "0" prints merchant delivery, and
        // any other value prints no delivery line at all.
        if (orderRowInfo.is_selftake.equalsIgnoreCase("1")) {
            aidlUtil.fillStringFormat("配送方式：到店自取", 1, 0, 0);
            if (!TextUtils.isEmpty(orderRowInfo.delivery_date)) {
                aidlUtil.fillStringFormat("自取时间：" + orderRowInfo.delivery_date, 1, 0, 0);
            }
        } else if (orderRowInfo.is_selftake.equalsIgnoreCase("0")) {
            aidlUtil.fillStringFormat("配送方式：商家配送", 1, 0, 0);
            if (!TextUtils.isEmpty(orderRowInfo.delivery_date)) {
                aidlUtil.fillStringFormat("配送时间：" + orderRowInfo.delivery_date, 1, 0, 0);
            }
        }
        // The upstairs line is printed only when spread_info exists and is_upstairs equals "0".
        if (orderRowInfo.spread_info != null && orderRowInfo.spread_info.is_upstairs.equals("0")) {
            //需要上楼
            aidlUtil.fillStringFormat("配送上楼：需要上楼", 1, 0, 0);
        }
        aidlUtil.fillStringFormat("下单时间:" + orderRowInfo.order_date, 1, 0, 0);

        // An empty or "0" is_show_food_price selects the priced table with fees and total; any
        // other value prints names and quantities only.
        if (TextUtils.isEmpty(orderRowInfo.is_show_food_price) || orderRowInfo.is_show_food_price.equals("0")) {
            aidlUtil.fillString("------------------------------------------------");
            aidlUtil.fillString("商品                         单价   数量   金额");
            int foodTotal = 0;
            for (int i = 0; i < orderRowInfo.order_item.size(); i++) {
                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.OrderItem orderItem = orderRowInfo.order_item.get(i);
                String foodName = "" + orderItem.food_name;
                int number = Integer.parseInt(orderItem.quantity);
                // Example: item_price 12.5 and quantity "2" give formatLine(name, "12.50", "2",
                // "25.00").
                aidlUtil.fillString(formatLine(foodName, priceFormat.format(orderItem.item_price), orderItem.quantity, priceFormat.format((orderItem.item_price * number))));
                foodTotal = foodTotal + Integer.parseInt(orderItem.quantity);
            }

            aidlUtil.fillString("备注：" + orderRowInfo.memo);


            aidlUtil.fillString("------------------------------------------------");

            // Printed only when is_firstcut is "1" and the value parses to nonzero.
            if (orderRowInfo.is_firstcut.equalsIgnoreCase("1") && Float.parseFloat(orderRowInfo.firstcut_value) != 0) {
                aidlUtil.fillStringFormat("首单减免：" + orderRowInfo.firstcut_value + "元", 1, 2, 0);
            }
            // A discount of exactly 10 prints no line; any other value such as "8.5" prints it as
            // given, followed by 折.
            if (Float.parseFloat(orderRowInfo.discount) != 10) {
                aidlUtil.fillStringFormat("商品折扣：" + orderRowInfo.discount + "折", 1, 2, 0);
            }
            // Each fee string must parse as a number; a zero fee is left off the receipt.
            if (Double.parseDouble(orderRowInfo.dabao_money) != 0) {
                aidlUtil.fillStringFormat("打包费：" + priceFormat.format(Double.parseDouble(orderRowInfo.dabao_money)) + "元", 1, 2, 0);
            }
            if (Double.parseDouble(orderRowInfo.delivery) != 0) {
                aidlUtil.fillStringFormat("配送费：" + priceFormat.format(Double.parseDouble(orderRowInfo.delivery)) + "元", 1, 2, 0);
            }
            // promotion is split on ":" into threshold and reduction, e.g. "30:5" prints "满30减5元";
            // it needs at least one colon.
            if (!TextUtils.isEmpty(orderRowInfo.promotion)) {
                String[] promotionss = orderRowInfo.promotion.split(":");
                aidlUtil.fillStringFormat("满" + promotionss[0] + "减" + promotionss[1] + "元", 1, 2, 0);
            }
            if (Double.parseDouble(orderRowInfo.coupon) != 0) {
                aidlUtil.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(orderRowInfo.coupon)) + "元", 1, 2, 0);
            }
            if (Double.parseDouble(orderRowInfo.member_discount) != 0) {
                aidlUtil.fillStringFormat("会员优惠：" + priceFormat.format(Double.parseDouble(orderRowInfo.member_discount)) + "元", 1, 2, 0);
            }
            // Each added service's value must parse as a number and prints with two decimals.
            for (int i = 0; i < orderRowInfo.addservice.size(); i++) {
                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.AddService field = orderRowInfo.addservice.get(i);
                aidlUtil.fillStringFormat(field.name + "：" + priceFormat.format(Double.parseDouble(field.value)) + "元", 1, 2, 0);
            }
            // The total is the price field from the order, formatted, and not a sum of the rows
            // above.
            aidlUtil.fillStringFormat("共" + foodTotal + "份,合计：" + priceFormat.format(Double.parseDouble(orderRowInfo.price)) + "元", 1, 2, 0);
        } else {
            aidlUtil.fillString("------------------------------------------------");
            aidlUtil.fillString("商品                                       数量");
            for (int i = 0; i < orderRowInfo.order_item.size(); i++) {
                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.OrderItem orderItem = orderRowInfo.order_item.get(i);
                String foodName = "" + orderItem.food_name;
                aidlUtil.fillString(formatLine(foodName, "", "", orderItem.quantity));
                Integer.parseInt(orderItem.quantity);
            }

            aidlUtil.fillString("备注：" + orderRowInfo.memo);
            aidlUtil.fillString("------------------------------------------------");
        }


        // The payment type closes both layouts, before the optional QR image.
        aidlUtil.fillStringFormat(orderRowInfo.pay_type, 1, 2, 0);
        // The image file is named from order_no plus "_QR.JPEG" under the SD path; if
        // convertToBitmap returns null, the receipt is printed without it.
        if ("1".equals(orderRowInfo.show_qiangdan_qrcode)) {
            // The order number as a QR code, written by PrintQueue before it starts this service.
            Bitmap qr = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + orderRowInfo.order_no + "_QR.JPEG", 300, 300);
            if (qr != null) {
                aidlUtil.setFillFomat(1, 1, 0);
                aidlUtil.fillBitmap(qr);
                qr.recycle();
            }
        }
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * The kitchen ticket: items and quantities, and the memo, without prices.
     */
    private void printTakeOutKitchen(GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo) {
        aidlUtil.fillStringFormat("后厨单", 2, 1, 1);
        aidlUtil.fillStringFormat("订单流水号：" + orderRowInfo.restaurant_number, 1, 0, 0);
        aidlUtil.fillStringFormat("订单编号：" + orderRowInfo.order_num, 1, 0, 0);
        aidlUtil.fillStringFormat("下单时间:" + orderRowInfo.order_date, 1, 0, 0);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillString("商品                                       数量");
        for (int i = 0; i < orderRowInfo.order_item.size(); i++) {
            GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.OrderItem orderItem = orderRowInfo.order_item.get(i);
            // Unlike printTakeOutNow, the rows go through fillStringFormat with explicit format
            // arguments.
            aidlUtil.fillStringFormat(formatLine("" + orderItem.food_name, "", "", orderItem.quantity), 1, 0, 0);
        }
        aidlUtil.fillString("------------------------------------------------");
        // The memo is the last line, with the same format arguments as the errand receipt's body
        // lines.
        aidlUtil.fillStringFormat("备注：" + orderRowInfo.memo, 2, 0, 1);
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * A refund receipt, or with cancel the receipt of a withdrawn refund: the order, the items
     * refunded (priced when the area shows food prices), the amount and the reason.
     */
    private void printRefund(RefundDetailResponse.RefundDetail refundDetail, boolean cancel) {
        // Two title lines: the shop name, then the refund or cancel-refund heading chosen by the
        // flag.
        aidlUtil.fillStringFormat(refundDetail.orderInfo.shop_name, 2, 1, 1);
        aidlUtil.fillStringFormat(cancel ? "取消退款单" : "退款单", 2, 1, 1);
        aidlUtil.fillStringFormat("订单流水号：" + refundDetail.orderInfo.restaurant_number, 1, 0, 0);
        aidlUtil.fillStringFormat("订单编号：" + refundDetail.orderInfo.order_num, 1, 0, 0);
        aidlUtil.fillStringFormat("订单号：" + refundDetail.refundInfo.order_no, 1, 0, 0);
        aidlUtil.fillStringFormat("申请时间：" + refundDetail.refundInfo.first_init_date, 1, 0, 0);
        // The cancel time is printed only on the cancel layout.
        if (cancel) {
            aidlUtil.fillStringFormat("取消时间：" + refundDetail.refundInfo.cancel_refund_date, 1, 0, 0);
        }
        aidlUtil.fillString("------------------------------------------------");
        // Same rule as printTakeOutNow, except that a missing area also counts as priced.
        boolean priced = refundDetail.area == null || TextUtils.isEmpty(refundDetail.area.is_show_food_price)
                || refundDetail.area.is_show_food_price.equals("0");
        aidlUtil.fillString(priced ? "商品                         单价   数量   金额" : "商品                                       数量");
        for (int i = 0; i < refundDetail.orderItem.size(); i++) {
            RefundDetailResponse.OrderItem orderItem = refundDetail.orderItem.get(i);
            if (priced) {
                // Example: price "6" and quantity "3" give the columns "6.00", "3" and "18.00";
                // both strings must parse, or the print fails.
                double price = Double.parseDouble(orderItem.price);
                aidlUtil.fillString(formatLine("" + orderItem.food_name, priceFormat.format(price), orderItem.quantity,
                        priceFormat.format(price * Integer.parseInt(orderItem.quantity))));
            } else {
                aidlUtil.fillString(formatLine("" + orderItem.food_name, "", "", orderItem.quantity));
            }
        }
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("退款原因：" + refundDetail.refundInfo.first_refund_reason, 1, 0, 0);
        // refund_money must parse as a number and is printed with two decimals.
        aidlUtil.fillStringFormat("退款金额：" + priceFormat.format(Double.parseDouble(refundDetail.refundInfo.refund_money)) + "元", 1, 2, 0);
        printThread = new PrintContentThread();
        printThread.start();
    }

    /**
     * Fills an errand order receipt: order info, customer, service fee, then the formatted total.
     */
    private void printErrand(ErrandOrderDetailResponse.getErrandOrderDetailsData errand_detailInfo) {
        aidlUtil.fillStringFormat("速达跑腿订单", 2, 1, 1);
        aidlUtil.fillStringFormat("订单编号：" + errand_detailInfo.trade_no, 2, 0, 1);
        aidlUtil.fillStringFormat("跑腿类型：" + errand_detailInfo.category_name, 2, 0, 1);
        aidlUtil.fillStringFormat("下单时间：" + errand_detailInfo.init_time, 2, 0, 1);
        aidlUtil.fillStringFormat("支付方式：" + errand_detailInfo.charge_type, 2, 0, 1);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("姓名：" + errand_detailInfo.customer_name, 2, 0, 1);
        aidlUtil.fillStringFormat("电话：" + errand_detailInfo.customer_phone, 2, 0, 1);
        aidlUtil.fillStringFormat("地址：" + errand_detailInfo.customer_address, 2, 0, 1);
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillString("------------------------------------------------");
        // The fee is skipped when empty or zero and otherwise printed as received; only the total
        // is formatted, e.g. fee "3" and total "10" print "3" and "10.00".
        if (!TextUtils.isEmpty(errand_detailInfo.delivery_fee) && Double.parseDouble(errand_detailInfo.delivery_fee) != 0) {
            aidlUtil.fillStringFormat("服务费：" + errand_detailInfo.delivery_fee, 1, 2, 0);
        }
        aidlUtil.fillString("------------------------------------------------");
        aidlUtil.fillStringFormat("总价：" + priceFormat.format(Double.parseDouble(errand_detailInfo.totalprice)) + "元", 1, 2, 0);
        printThread = new PrintContentThread();
        printThread.start();
    }


    /**
     * Unlike the other print methods, the test slip is filled and printed entirely on its own
     * thread.
     */
    private void printTest() {
        testThread = new TestPrintThread();
        testThread.start();
    }

    /**
     * Builds one table row: the name, then the price column padded on both sides, the count column
     * padded on both sides, and the pay column right-aligned; none of the four arguments may be
     * null.
     */
    public static String formatLine(String barGoodsName, String barGoodsPrice, String barGoodsCount, String barGoodsPay) {
        // The price is padded on the left by half its shortfall from 8, then on the right; the
        // loop bound is reread as the string grows, so "12.50" becomes " 12.50 ".
        if (barGoodsPrice.length() < 8) {
            int m = (8 - barGoodsPrice.length()) / 2;
            String m1 = "";
            for (int i = 0; i < m; i++) {
                m1 = m1 + " ";
            }
            barGoodsPrice = m1 + barGoodsPrice;
            for (int i = 0; i < 8 - barGoodsPrice.length(); i++) {
                barGoodsPrice = barGoodsPrice + " ";
            }
        }
        // The count gets one more leading space than half its shortfall from 6, then trailing
        // spaces, so "2" becomes "   2  ".
        if (barGoodsCount.length() < 6) {
            int n = (6 - barGoodsCount.length()) / 2;
            String n1 = "";
            for (int i = 0; i <= n; i++) {
                n1 = n1 + " ";
            }
            barGoodsCount = n1 + barGoodsCount;
            for (int i = 0; i <= 6 - barGoodsCount.length(); i++) {
                barGoodsCount = barGoodsCount + " ";
            }
        }

        // Pay is left-padded to 7 characters, e.g. "25.00" becomes "  25.00"; longer values are
        // kept whole.
        if (barGoodsPay.length() < 7) {
            int l = 7 - barGoodsPay.length();
            String l1 = "";
            for (int i = 0; i < l; i++) {
                l1 = l1 + " ";
            }
            barGoodsPay = l1 + barGoodsPay;
        }
        // The gap after the name depends on the width that UsbPrintUtils.blength reports, and it
        // shrinks as that width grows. At 16 or more, the columns move to a new, indented line.
        // Below 4, no gap is added.
        int length = UsbPrintUtils.blength(barGoodsName);
        String itemName;
        if (length >= 16) {
            itemName = barGoodsName + "\n                               " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 14) {
            itemName = barGoodsName + "    " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 12) {
            itemName = barGoodsName + "       " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 10) {
            itemName = barGoodsName + "           " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 8) {
            itemName = barGoodsName + "               " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 6) {
            itemName = barGoodsName + "                   " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else if (length >= 4) {
            itemName = barGoodsName + "                       " + barGoodsPrice + barGoodsCount + barGoodsPay;
        } else {
            itemName = barGoodsName + barGoodsPrice + barGoodsCount + barGoodsPay;
        }
        return itemName;
    }

    /**
     * Fills and prints the test slip, including the same optional QR image and custom text as the
     * normal footer, then clears testThread.
     */
    private class TestPrintThread extends Thread {
        @Override
        public void run() {
            aidlUtil.fillStringFormat("速达测试", 2, 1, 1);
            aidlUtil.fillStringFormat("测试", 1, 1, 0);
            aidlUtil.fillString("------------------------------------------------");
            aidlUtil.fillStringFormat("测试：test", 1, 0, 0);
            if (!TextUtils.isEmpty(prefs.getString("print_urllink", ""))) {
                String path = FileUtils.getSDPATH(getApplicationContext());
                // The QR image comes from the fixed file "QR.JPEG" under the app's SD path, loaded
                // at 300 by 300.
                Bitmap bmp = ImageUtil.convertToBitmap(path + "QR.JPEG", 300, 300);
                aidlUtil.setFillFomat(1, 1, 0);
                aidlUtil.fillBitmap(bmp);
                bmp.recycle();
            }
            if (!TextUtils.isEmpty(prefs.getString("print_content", ""))) {
                aidlUtil.fillString(printContent);
            }
            aidlUtil.print();
            testThread = null;

        }
    }

    /**
     * Shared ending for every receipt except the test slip: it appends the QR image when a link is
     * configured and the custom text when set, then prints everything filled so far.
     */
    private class PrintContentThread extends Thread {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(prefs.getString("print_urllink", ""))) {
                String path = FileUtils.getSDPATH(getApplicationContext());
                Bitmap bmp = ImageUtil.convertToBitmap(path + "QR.JPEG", 300, 300);
                aidlUtil.setFillFomat(1, 1, 0);
                aidlUtil.fillBitmap(bmp);
                bmp.recycle();
            }
            if (!TextUtils.isEmpty(prefs.getString("print_content", ""))) {
                aidlUtil.fillString(printContent);
            }

            // print() runs on this thread, so onHandleIntent and the fetch callback wait on it by
            // joining printThread.
            aidlUtil.print();
            printThread = null;
        }
    }

    /**
     * Created when the service is constructed, so it is bound to the looper of the thread that
     * builds the service.
     */
    final Handler handler = new Handler();
    /**
     * Each run builds a client, enqueues one POST for orderId and takeOrderNo, and schedules
     * itself again 15 seconds later. Every callback outcome except a network failure removes that
     * pending run, so only network failures keep retrying.
     */
    Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE makes the logging interceptor record nothing.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                        .addInterceptor(httpLoggingInterceptor)
                        .build();

                client.newCall(buildRequest(orderId, takeOrderNo, HttpUrl.getOrderRowUrl)).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Only a toast is shown here; the retry comes from the postDelayed that
                        // was already scheduled when the call was enqueued.
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read as a whole string; an invalid JSON body or a
                            // missing errcode throws and ends in the catch below.
                            JSONObject jsonRootObj = new JSONObject(response.body().string());
                            System.out.println("测试装：" + jsonRootObj.toString());
                            // errcode 0 means success; Gson maps the whole JSON into the response
                            // class and only its data object is printed.
                            if (jsonRootObj.getInt("errcode") == 0) {
                                Gson gson = new Gson();
                                GetTakeOutOrderDetailsResponse orderDetailsResponse = gson.fromJson(jsonRootObj.toString(), GetTakeOutOrderDetailsResponse.class);
                                GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData orderRowInfo = orderDetailsResponse.data;
                                // This runs on OkHttp's callback thread, not on the IntentService
                                // worker, so the print lock keeps the worker's receipts out of this
                                // one until it is printed.
                                printLock.lock();
                                printTakeOutNow(orderRowInfo);
                                // The lock is held until the print thread finishes, just as
                                // onHandleIntent does; an interrupted join goes to the catch,
                                // which clears and unlocks.
                                Thread thread = printThread;
                                if (thread != null) thread.join();
                                printLock.unlock();
                                handler.removeCallbacks(requestRunnable);
                            } else if (10003 == (jsonRootObj.getInt("errcode"))) {
                                if (TextUtils.isEmpty(jsonRootObj.getString("errmsg"))) {
                                    UIUtils.showToastSafe("用户名或密码错误！");
                                } else {
                                    UIUtils.showToastSafe(jsonRootObj.getString("errmsg"));
                                }
                                handler.removeCallbacks(requestRunnable);
                            } else {
                                if (!TextUtils.isEmpty(jsonRootObj.getString("errmsg"))) {
                                    UIUtils.showToastSafe(jsonRootObj.getString("errmsg"));
                                }
                                UIUtils.showToastSafe("获取外卖订单详情失败！");
                                handler.removeCallbacks(requestRunnable);
                            }
                        } catch (Exception e) {
                            System.out.println("测试：erro" + e.toString());
                            // A receipt left half filled is dropped, not printed with the next one.
                            if (printLock.isHeldByCurrentThread()) {
                                aidlUtil.clear();
                                printLock.unlock();
                            }
                            UIUtils.showToastSafe("获取外卖订单详情失败！");
                            handler.removeCallbacks(requestRunnable);
                        }
                    }
                });
                handler.postDelayed(requestRunnable, 15000);
            }
        }
    };

    /**
     * Builds a form-encoded POST to url from the credentials and ids, logging the fields and the
     * url.
     */
    private Request buildRequest(String order_id, String order_no, String url) {
        Request request;
        // url is the endpoint passed by the caller, here HttpUrl.getOrderRowUrl. It goes both
        // into the post data and into the request builder.
        HashMap<String, String> postData = NormalIDOrderNoRequest.NormalIDOrderNoRequest(username, password, url, order_id, order_no);
        // These fixed pairs are added after the helper builds the map, so they replace any value
        // it set under the same keys.
        postData.put("isOem", "1");
        postData.put("admin_id", "91159");
        String requestLog = "";
        if (postData != null) {
            // requestLog is only a JSON-like text for the log, built from the same pairs as the form
            // body. {"a":"1","b":"2"} has its trailing comma cut before the closing brace.
            requestLog = requestLog + "{";
            // 创建一个FormBody.Builder
            FormBody.Builder builder = new FormBody.Builder();
            // HashMap iteration order is unspecified, so field order may vary between runs, but
            // the form body and the log always list the pairs in the same order.
            for (Map.Entry<String, String> entry : postData.entrySet()) {
                // 遍历map中的键
                String key = entry.getKey();
                // 得到map的值
                String value = entry.getValue();
                builder.add(key, value);
                requestLog = requestLog + "\"" + key + "\":\"" + value + "\",";
            }
            if (!TextUtils.isEmpty(requestLog)) {
                requestLog = requestLog.substring(0, requestLog.length() - 1);
            }

            requestLog = requestLog + "}";
            FormBody requestBody = builder.build();
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .post(null)
                    .build();
        }
        // The log gets the field text, including the password, followed by the url.
        MyLogUtils.printf(1, "SendRequestToServicer", requestLog);
        MyLogUtils.printf(1, "SendRequestToServicer", url);
        return request;
    }
}
