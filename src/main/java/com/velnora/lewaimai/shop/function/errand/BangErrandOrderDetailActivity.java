/*
 * Shows one errand order's details as a vertical list of text rows. initView inflates the layout,
 * makes the toolbar's back button finish the screen, and posts one detail request built from the
 * saved username and password plus the errand_order_id extra. The shared callBack parses a success
 * reply with Gson into ErrandOrderDetailResponse and hands its data to show, which rebuilds the
 * rows through addRow. A failed reply goes to the account-freeze handler, a password error opens
 * LoginActivity, and a network error shows a toast.
 */
package com.velnora.lewaimai.shop.function.errand;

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
import com.velnora.lewaimai.shop.bean.errand.ErrandOrderDetailResponse;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.RequestParamsUtil;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Call;

/**
 * An errand order (extra errand_order_id): its number, status, category, customer, addresses,
 * courier, services, notes and price.
 */
public class BangErrandOrderDetailActivity extends BaseActivity {
    /**
     * Labels indexed by the numeric order_status codes 0 to 3; show prints any other code exactly
     * as received.
     */
    private static final String[] STATUS = {"待接单", "已接单", "配送中", "已完成"};

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bang_errand_order_detail);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText("跑腿订单详情");
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The request map is built from the saved login, the URL and a single key/value pair; if
        // the extra is absent, null is passed as the order id.
        HashMap<String, String> map = RequestParamsUtil.GetRequestMap(BaseApplication.getAppPreferences().getString("username", ""),
                BaseApplication.getAppPreferences().getString("password", ""), HttpUrl.errandOrderDetailUrl,
                "errand_order_id", getIntent().getStringExtra("errand_order_id"));
        // Mark 1 is sent along, but the callback never reads its mark, because this screen makes
        // only one request.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.errandOrderDetailUrl, callBack, 1, this);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Builds the rows in a fixed order. The container is emptied first, so a second call replaces
     * the rows instead of appending to them.
     */
    private void show(ErrandOrderDetailResponse.getErrandOrderDetailsData order) {
        String status = order.order_status;
        // Only a single digit from 0 to 3 is mapped. For example, "2" becomes STATUS[2] (配送中),
        // while "4" or "12" are printed literally.
        if (status != null && status.matches("[0-3]")) {
            status = STATUS[Integer.parseInt(status)];
        }
        LinearLayout rows = findViewById(R.id.ll_errand_detail);
        rows.removeAllViews();
        addRow(rows, "订单编号：" + order.order_id);
        addRow(rows, "订单状态：" + status);
        addRow(rows, "跑腿类型：" + order.category_name);
        addRow(rows, "顾客：" + order.customer_name + "  " + order.customer_phone);
        addRow(rows, "取件地址：" + order.from_address);
        addRow(rows, "送达地址：" + order.customer_address);
        // A null or empty courier_name shows 未分配 in place of the courier's name and phone.
        addRow(rows, "配送员：" + (TextUtils.isEmpty(order.courier_name) ? "未分配" : order.courier_name + "  " + order.courier_phone));
        // The service and note lists may be absent. A null list is skipped, and an empty list adds
        // no rows.
        if (order.addservice != null) {
            for (ErrandOrderDetailResponse.AddService service : order.addservice) {
                addRow(rows, "服务：" + service.title + " " + service.value);
            }
        }
        if (order.note != null) {
            for (ErrandOrderDetailResponse.Note note : order.note) {
                addRow(rows, note.title + "：" + note.value);
            }
        }
        addRow(rows, "备注：" + (TextUtils.isEmpty(order.customer_memo) ? "无" : order.customer_memo));
        addRow(rows, "总价：￥" + order.totalprice);
    }

    /**
     * Each row is a new TextView inflated from item_detail_row with no parent and then appended;
     * the cast needs that layout's root to be a TextView.
     */
    private void addRow(LinearLayout rows, String text) {
        TextView row = (TextView) View.inflate(this, R.layout.item_detail_row, null);
        row.setText(text);
        rows.addView(row);
    }

    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            // Deserialises the whole reply and shows only its data field.
            show(new Gson().fromJson(jsonObj.toString(), ErrandOrderDetailResponse.class).data);
        }

        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(BangErrandOrderDetailActivity.this, jsonObj);
        }

        @Override
        public void requestPassWordError(int mark) {
            startActivity(new Intent(BangErrandOrderDetailActivity.this, LoginActivity.class));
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
