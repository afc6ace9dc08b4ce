/*
 * Loads one goods item into three editable fields and saves the edits back. initData reads the
 * shop and goods ids from the intent. initView finds the fields, hooks the save button to onClick
 * and fires a load request. Both the load and the save go through request, which adds the login,
 * the URL and both ids. The shared callBack tells the two replies apart by mark: a load reply
 * fills the fields from its data object, and any other success shows a toast, reports RESULT_OK to
 * the caller and closes the screen.
 */
package com.velnora.lewaimai.shop.function.goods;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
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
 * Edits one goods item of a shop (extras shopid and goodsid): its name, price and stock.
 */
public class EditGoodsActivity2 extends BaseActivity {
    /**
     * These marks travel with each request and come back to callBack, which uses them to tell a
     * load reply from a save reply.
     */
    private static final int LOAD_REQUEST_MARK = 1;
    private static final int SAVE_REQUEST_MARK = 2;

    private String shopId;
    private String goodsId;
    private EditText etName;
    private EditText etPrice;
    private EditText etStock;

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopid");
        goodsId = getIntent().getStringExtra("goodsid");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_goods2);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText("编辑商品");
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        etName = findViewById(R.id.et_goods_name);
        etPrice = findViewById(R.id.et_goods_price);
        etStock = findViewById(R.id.et_goods_stock);
        findViewById(R.id.btn_goods_save).setOnClickListener(this);
        // Loads with an empty parameter map, because request supplies the login and both ids that
        // pick the item.
        request(HttpUrl.goodsInfoUrl, new HashMap<String, String>(), LOAD_REQUEST_MARK);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_goods_save) {
            HashMap<String, String> params = new HashMap<>();
            // Values are trimmed but not checked, so an empty field is sent as an empty string.
            params.put("goods_name", etName.getText().toString().trim());
            params.put("goods_price", etPrice.getText().toString().trim());
            params.put("stock", etStock.getText().toString().trim());
            request(HttpUrl.editGoodsUrl, params, SAVE_REQUEST_MARK);
        }
    }

    /**
     * Adds username, password, url, shop_id and goods_id to the given map, overwriting any keys of
     * the same name. shopId and goodsId come from initData and are null if the extras were absent.
     */
    private void request(String url, HashMap<String, String> params, int mark) {
        params.put("username", BaseApplication.getAppPreferences().getString("username", ""));
        params.put("password", BaseApplication.getAppPreferences().getString("password", ""));
        params.put("url", url);
        params.put("shop_id", shopId);
        params.put("goods_id", goodsId);
        OkhttpUtils.getInstance().excuteOnUiThread(10, RequestParamsUtil.GetRequestMap(params), url, callBack, mark, this);
    }

    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            if (mark == LOAD_REQUEST_MARK) {
                // optString returns an empty string for a missing key, so an absent field clears
                // its EditText instead of throwing.
                JSONObject goods = jsonObj.optJSONObject("data");
                etName.setText(goods.optString("goods_name"));
                etPrice.setText(goods.optString("goods_price"));
                etStock.setText(goods.optString("stock"));
            } else {
                UIUtils.showToastSafe("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(EditGoodsActivity2.this, jsonObj);
        }

        @Override
        public void requestPassWordError(int mark) {
            startActivity(new Intent(EditGoodsActivity2.this, LoginActivity.class));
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
