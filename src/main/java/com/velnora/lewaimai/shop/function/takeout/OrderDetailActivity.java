/*
 * Shows one take-out order's details. initData reads the order id and, when the screen is opened
 * from a push, the order number from the intent. initView sets up the toolbar and requests the
 * order detail using the saved login and both values. The shared callBack parses a success reply
 * with Gson and passes its data to show, which fills fixed text views and rebuilds the item list.
 * A failed reply goes to the account-freeze handler, a password error opens LoginActivity, and a
 * network error shows a toast.
 */
package com.velnora.lewaimai.shop.function.takeout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.bean.NormalIDOrderNoRequest;
import com.velnora.lewaimai.shop.bean.takeout.GetTakeOutOrderDetailsResponse;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * A take-out order (extras orderId and, from a push, take_orderNo): its number, status, customer,
 * address, items, memo and total.
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Mark for the single detail request; the callback never reads it.
     */
    private static final int REQUEST_DETAIL = 1;
    /**
     * Labels for the order_status codes 0 to 4; any other code is shown as received.
     */
    private static final String[] STATUS = {"待接单", "已接单", "已交付", "已完成", "已取消"};

    private String orderId;
    private String orderNo;

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("take_orderNo");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText("订单详情");
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        String username = BaseApplication.getAppPreferences().getString("username", "");
        String password = BaseApplication.getAppPreferences().getString("password", "");
        // Either value may be null, depending on how the screen was opened, and both are passed to
        // NormalIDOrderNoRequest unchanged.
        OkhttpUtils.getInstance().excuteOnUiThread(10, NormalIDOrderNoRequest.NormalIDOrderNoRequest(username, password,
                HttpUrl.getOrderRowUrl, orderId, orderNo), HttpUrl.getOrderRowUrl, callBack, REQUEST_DETAIL, this);
    }

    @Override
    public void onClick(View view) {
    }

    private void show(GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData order) {
        String status = order.order_status;
        // Only one digit from 0 to 4 is mapped. For example, "4" becomes 已取消, while "5" or "10"
        // print literally.
        if (status != null && status.matches("[0-4]")) {
            status = STATUS[Integer.parseInt(status)];
        }
        setText(R.id.tv_order_num, "订单编号：" + order.order_num);
        setText(R.id.tv_order_status, "订单状态：" + status);
        setText(R.id.tv_customer, "顾客：" + order.customer_name + "  " + order.phone);
        setText(R.id.tv_address, "地址：" + order.address);
        // A null or empty memo shows 无.
        setText(R.id.tv_memo, "备注：" + (TextUtils.isEmpty(order.memo) ? "无" : order.memo));
        setText(R.id.tv_total, "合计：￥" + order.price);
        LinearLayout items = findViewById(R.id.ll_order_items);
        // Emptied first so that a repeated show replaces the item rows instead of appending to
        // them.
        items.removeAllViews();
        if (order.order_item != null) {
            for (GetTakeOutOrderDetailsResponse.getTakeOutOrderDetailsData.OrderItem item : order.order_item) {
                // Each row is inflated without a parent and filled with the name, the unit price
                // prefixed with ￥, and the quantity prefixed with x (2 becomes x2).
                View row = View.inflate(this, R.layout.item_qucan_goods_detail, null);
                ((TextView) row.findViewById(R.id.tv_food_name)).setText(item.food_name);
                ((TextView) row.findViewById(R.id.tv_unit)).setText("￥" + item.item_price);
                ((TextView) row.findViewById(R.id.tv_number)).setText("x" + item.quantity);
                items.addView(row);
            }
        }
    }

    /**
     * Sets a view's text by id; the id must belong to a TextView in this layout, or the cast
     * fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            show(new Gson().fromJson(jsonObj.toString(), GetTakeOutOrderDetailsResponse.class).data);
        }

        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(OrderDetailActivity.this, jsonObj);
        }

        @Override
        public void requestPassWordError(int mark) {
            startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
        }

        @Override
        public void onRequestError(Call call, int mark, Exception e) {
            UIUtils.showToastSafe("网络连接失败，请检查网络");
        }

        @Override
        public void requstJsonError(Object string, int mark, Exception e) {
        }
    };
}
