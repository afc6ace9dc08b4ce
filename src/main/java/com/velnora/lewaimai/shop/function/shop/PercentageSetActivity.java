/*
 * Edits a shop's commission percentages and either saves them for an existing shop or, when opened
 * to add a shop, sends them with the shop details carried in a parcelable to create it. initData
 * reads credentials and role from app preferences and the intent. initView binds the views, wires
 * spinners, listeners and text watchers, and for an existing shop requests the stored values,
 * which the shared callback writes into the fields. afterTextChanged normalises the focused field
 * as the user types and derives each platform share as 100 minus the input. submit reads the
 * fields and derived labels back out and picks endpoint and callback mark by isAddShop.
 */
package com.velnora.lewaimai.shop.function.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.lewaimai.shop.HomeActivity;
import com.velnora.lewaimai.shop.LoginActivity;
import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.bean.shop.AddShopBean;
import com.velnora.lewaimai.shop.bean.shop.AddShopResponse;
import com.velnora.lewaimai.shop.bean.shop.GetShopInfoRequest;
import com.velnora.lewaimai.shop.bean.shop.PercentageSetInfoResponse;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.ActivityUtils;
import com.velnora.lewaimai.shop.util.RequestParamsUtil;
import com.velnora.lewaimai.shop.util.StringUtils;
import com.velnora.lewaimai.shop.util.TextChangeCheckUtil;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The activity is its own TextWatcher for all six edit fields, so one afterTextChanged serves
 * every field and works out which one changed from focus rather than from the Editable it is
 * given.
 */
public class PercentageSetActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.cb_shop_percentage_set)
    CheckBox cbShopPercentageSet;
    @BindView(R.id.btn_shop_percentage_set_submit)
    Button btnShopPercentageSetSubmit;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_shop_percentage_set_ps_pt)
    TextView tvShopPercentageSetPsPt;
    @BindView(R.id.tv_shop_percentage_set_db_pt)
    TextView tvShopPercentageSetDbPt;
    @BindView(R.id.tv_shop_percentage_set_fw_pt)
    TextView tvShopPercentageSetFwPt;
    @BindView(R.id.tv_shop_percentage_set_yx_pt)
    TextView tvShopPercentageSetYxPt;
    /**
     * Read from in initData and written to only after a shop is created, where the "source" key is
     * set before HomeActivity starts.
     */
    SharedPreferences prefs;
    @BindView(R.id.spinner_shop_percentage_set_1)
    Spinner spinnerShopPercentageSet1;
    @BindView(R.id.spinner_shop_percentage_set_2)
    Spinner spinnerShopPercentageSet2;
    @BindView(R.id.et_shop_percentage_set_pt)
    EditText etShopPercentageSetPt;

    @BindView(R.id.tv_percent_pt)
    TextView tvPercentPt;
    @BindView(R.id.et_shop_percentage_set_zq)
    EditText etShopPercentageSetZq;
    @BindView(R.id.tv_percent_zq)
    TextView tvPercentZq;
    @BindView(R.id.et_shop_percentage_set_ps_sj)
    EditText etShopPercentageSetPsSj;
    @BindView(R.id.tv_percent_ps)
    TextView tvPercentPs;
    @BindView(R.id.et_shop_percentage_set_db_sj)
    EditText etShopPercentageSetDbSj;
    @BindView(R.id.tv_percent_db)
    TextView tvPercentDb;
    @BindView(R.id.et_shop_percentage_set_fw_sj)
    EditText etShopPercentageSetFwSj;
    @BindView(R.id.tv_percent_fw)
    TextView tvPercentFw;
    @BindView(R.id.et_shop_percentage_set_yx_sj)
    EditText etShopPercentageSetYxSj;
    @BindView(R.id.tv_percent_yx)
    TextView tvPercentYx;

    /**
     * Read from preferences with "" as default and sent as plain parameters in every request this
     * screen makes.
     */
    String userName;
    String password;


    int isOpenWithdraw;
    /**
     * Taken from the intent, default false. When true, no stored values are loaded, the role-based
     * locks are skipped, addShopBean comes from the intent and submit calls the create endpoint
     * instead of the save endpoint.
     */
    boolean isAddShop;
    String roleType;
    /**
     * Sent as shop_id when saving and in the info request; replaced only by a non-empty id from a
     * save response.
     */
    String shopId;

    @BindView(R.id.ll_percentage_set_1)
    LinearLayout llPercentageSet1;

    Gson gson;
    /**
     * One/zero flags sent as strings. The spinner listeners set the first two by comparing the
     * selected item text with "是", and isConfirm follows the checkbox.
     */
    int isDeductOffline = 1;
    int isTodakuan = 1;
    int isConfirm = 0;
    ArrayAdapter deductOfflineAdapter;
    ArrayAdapter toDakuanAdapter;
    /**
     * Null until the info response arrives, and never set in add mode, so the role range clamps in
     * afterTextChanged only apply once stored values have been loaded.
     */
    private PercentageSetInfoResponse infoResponse;

    /**
     * The two conditions for enabling submit. Each listener updates its own flag and reads the
     * other, so the button ends up the same whichever event comes last.
     */
    boolean hasContent = false;
    boolean isConfirmChecked = false;
    /**
     * Shown as the platform share when a field is empty or zero, and written back into a field
     * whose value is over 100.
     */
    String defaultPercent = "100";
    /**
     * Tags passed with each request and switched on in requestSuccess to tell which answer
     * arrived.
     */
    final static int markSetCommission = 1;
    final static int markLoadInfo = 2;
    final static int markAddShop = 3;
    /**
     * Starts as an empty bean; only add mode replaces it with the parcelable from the intent.
     */
    AddShopBean addShopBean = new AddShopBean();
    /**
     * Shared by the info, save and create requests; the mark argument tells its methods which
     * request they are answering.
     */
    BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
            ActivityUtils.processingAccountFreeze(PercentageSetActivity.this, jsonObj);

        }

        @Override
        public void requestPassWordError(int mark) {
            // A password error opens the login screen without finishing this one.
            startActivity(new Intent(PercentageSetActivity.this, LoginActivity.class));
        }

        @Override
        public void onRequestError(Call call, int mark, Exception e) {

        }

        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {

            switch (mark) {
                case markLoadInfo:
                    // Parses the whole body once; the fields below read from its data object.
                    infoResponse = gson.fromJson(jsonObj.toString(), PercentageSetInfoResponse.class);
                    // Each setText fires afterTextChanged, which only acts on the focused field.
                    // The commission field took focus in initView, so if it still holds it its
                    // loaded value passes through the 40 cap and, for roles "2" and "6", the range
                    // clamp, because infoResponse was already assigned above.
                    etShopPercentageSetPt.setText(infoResponse.getData().getFoodprice_pt());
                    etShopPercentageSetZq.setText(infoResponse.getData().getSelftake_pt());
                    etShopPercentageSetPsSj.setText(infoResponse.getData().getDelivery_sj());
                    etShopPercentageSetDbSj.setText(infoResponse.getData().getDabao_sj());
                    etShopPercentageSetFwSj.setText(infoResponse.getData().getAddservice_sj());
                    etShopPercentageSetYxSj.setText(infoResponse.getData().getOrder_field_fee_sj());

                    // The platform labels show the server's own values with a percent sign, not
                    // values recomputed from the fields just filled.
                    tvShopPercentageSetPsPt.setText(String.format("%s%%", infoResponse.getData().getDelivery_pt()));
                    tvShopPercentageSetDbPt.setText(String.format("%s%%", infoResponse.getData().getDabao_pt()));
                    tvShopPercentageSetFwPt.setText(String.format("%s%%", infoResponse.getData().getAddservice_pt()));
                    tvShopPercentageSetYxPt.setText(String.format("%s%%", infoResponse.getData().getOrder_field_fee_pt()));
                    // Only the string "1" selects the first item; any other value, including null,
                    // selects the second. The spinner's listener then updates isTodakuan from the
                    // item text.
                    if ("1".equals(infoResponse.getData().getIs_todakuan())) {
                        spinnerShopPercentageSet2.setSelection(0);//是
                    } else {
                        spinnerShopPercentageSet2.setSelection(1);//否
                    }
                    // setChecked fires the checkbox listener, which updates isConfirm and the
                    // submit button state.
                    if ("1".equals(infoResponse.getData().getIs_confirm())) {
                        cbShopPercentageSet.setChecked(true);
                    } else {
                        cbShopPercentageSet.setChecked(false);
                    }
                    // Applies only to an existing shop whose can_set_shop_commission is exactly
                    // "0": both commission fields are locked and submit is hidden; an empty or
                    // missing value leaves them editable.
                    if (!isAddShop && !TextUtils.isEmpty(infoResponse.getData().getCan_set_shop_commission()) && infoResponse.getData().getCan_set_shop_commission().equals("0")) {
                        etShopPercentageSetPt.setEnabled(false);
                        etShopPercentageSetZq.setEnabled(false);
                        btnShopPercentageSetSubmit.setEnabled(false);
                        btnShopPercentageSetSubmit.setVisibility(View.GONE);
                    }
                    break;
                case markSetCommission:
                    AddShopResponse addShopResponse = gson.fromJson(jsonObj.toString(), AddShopResponse.class);
                    // Success is judged by a non-empty shop_id in the body, not by the request
                    // completing. Only a returned id overwrites the shopId this screen was opened
                    // with; an empty one leaves it for the next save.
                    if (!TextUtils.isEmpty(addShopResponse.data.shop_id)) {
                        shopId = addShopResponse.data.shop_id;
                        finish();
                        UIUtils.showToastSafe("设置提成成功！");
                    } else {
                        UIUtils.showToastSafe(addShopResponse.errmsg);
                    }
                    break;
                // After a shop is created, "source" is stored as "addShop" and HomeActivity is
                // started. The toast depends on shop_status "0" first, then on the role; a role
                // outside "0", "2", "3", "6" and "8" gets no toast.
                case markAddShop:
                    AddShopResponse response = gson.fromJson(jsonObj.toString(), AddShopResponse.class);
                    if (!TextUtils.isEmpty(response.data.shop_id)) {
                        Intent intent = new Intent(PercentageSetActivity.this, HomeActivity.class);
                        prefs.edit().putString("source", "addShop").apply();
                        startActivity(intent);
                        finish();
                        if ("0".equals(response.data.shop_status)) {
                            UIUtils.showToastSafe("店铺信息提交成功，已列入审核通过列表！");
                        } else if ("2".equals(roleType) || "6".equals(roleType) || "8".equals(roleType)) {
                            UIUtils.showToastSafe("店铺信息提交成功，已列入未审核列表，等待总部审核！");
                        } else if ("0".equals(roleType) || "3".equals(roleType)) {
                            UIUtils.showToastSafe("店铺信息提交成功，已列入未审核列表，前往PC后台审核！");
                        }
                    } else {
                        UIUtils.showToastSafe(response.errmsg);
                    }
                    break;
            }
        }

        @Override
        public void requstJsonError(Object jsonObject, int mark, Exception e) {

        }
    };

    @Override
    public void initData() {
        // Credentials and role come from app-wide preferences and default to "" or 0 when absent.
        prefs = BaseApplication.getAppPreferences();
        userName = prefs.getString("username", "");
        password = prefs.getString("password", "");
        isOpenWithdraw = prefs.getInt("is_open_withdraw", 0);
        roleType = prefs.getString("role_type", "");
        shopId = getIntent().getStringExtra("shopId");
        isAddShop = getIntent().getBooleanExtra("isAddShop", false);
        if (isAddShop) {
            // Read only in add mode; in edit mode the empty bean from the field initialiser stays.
            addShopBean = getIntent().getExtras().getParcelable("addShopBean");
        }
        gson = new Gson();
    }

    @Override
    public void initView() {
        // ButterKnife.bind must follow setContentView, because it looks the bound views up in the
        // inflated layout.
        setContentView(R.layout.activity_shop_percentage_set);
        ButterKnife.bind(this);
        toolbar.setTitleText("设置提成");

        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Spinners, listeners and watchers are attached before the info request, so the setText,
        // setSelection and setChecked calls made when the answer arrives reach listeners that are
        // already in place.
        initSpinners();
        initListeners();
        addTextWatchers();


        // Only an existing shop loads stored values and relabels the button "保存"; add mode keeps
        // the layout's label.
        if (!isAddShop) {
            requestShopInfo(markLoadInfo);
            btnShopPercentageSetSubmit.setText("保存");
        }
        // Giving this field focus makes afterTextChanged treat it as the edited field until the
        // user moves elsewhere.
        etShopPercentageSetPt.setFocusable(true);
        etShopPercentageSetPt.setFocusableInTouchMode(true);
        etShopPercentageSetPt.requestFocus();

        // Hidden in both modes.
        llPercentageSet1.setVisibility(View.GONE);
        // For an existing shop and roles "2" or "6", the four "sj" fields and both spinners are
        // locked; the two commission fields stay editable but are held to the server range in
        // afterTextChanged.
        if (!isAddShop && ("2".equals(roleType) || "6".equals(roleType))) {
            etShopPercentageSetPsSj.setEnabled(false);
            etShopPercentageSetDbSj.setEnabled(false);
            etShopPercentageSetFwSj.setEnabled(false);
            etShopPercentageSetYxSj.setEnabled(false);
            spinnerShopPercentageSet1.setEnabled(false);
            spinnerShopPercentageSet2.setEnabled(false);
        }
    }

    /**
     * 店铺信息
     */
    private void requestShopInfo(int mark) {
        // The request is built for the shop info URL with "fencheng" as its last argument; the
        // mark passed in brings the answer to the markLoadInfo branch.
        HashMap<String, String> map = GetShopInfoRequest.GetShopInfoRequest(userName, password, HttpUrl.getshopinfoUrl, shopId, "fencheng");
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getshopinfoUrl, callBack, mark, this);
    }

    private void initListeners() {
        // Unchecking always greys out and disables submit; checking enables it only if the text
        // listener last reported content.
        cbShopPercentageSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isClicked) {
                isConfirmChecked = isClicked;
                if (isClicked) {
                    isConfirm = 1;
                    if (hasContent) {
                        btnShopPercentageSetSubmit.setBackgroundResource(R.drawable.button_succeed_select);
                        btnShopPercentageSetSubmit.setClickable(true);
                    }
                } else {
                    isConfirm = 0;
                    btnShopPercentageSetSubmit.setBackgroundResource(R.drawable.button_gray);
                    btnShopPercentageSetSubmit.setClickable(false);
                }
                System.out.println("cbShopPercentageSet isClecked== " + isConfirmChecked);
            }
        });

        // Watches the commission field and the four "sj" fields; the self-pickup field
        // etShopPercentageSetZq is not passed in, so its content plays no part in hasContent.
        new TextChangeCheckUtil.TextChangeListener(btnShopPercentageSetSubmit).addTextViewAndEditText(etShopPercentageSetPt, etShopPercentageSetPsSj, etShopPercentageSetDbSj, etShopPercentageSetFwSj, etShopPercentageSetYxSj);
        // Registered through a static setter; each call reports whether the watched fields have
        // content, and submit becomes clickable only if the confirm box is also checked.
        TextChangeCheckUtil.setChangeListener(new TextChangeCheckUtil.ITextChangeListener() {
            @Override
            public void textChange(boolean hasContent1) {
                hasContent = hasContent1;
                if (hasContent && isConfirmChecked) {
                    btnShopPercentageSetSubmit.setBackgroundResource(R.drawable.button_succeed_select);
                    btnShopPercentageSetSubmit.setClickable(true);
                } else {
                    btnShopPercentageSetSubmit.setBackgroundResource(R.drawable.button_gray);
                    btnShopPercentageSetSubmit.setClickable(false);
                }
            }
        });
        // Submit starts unclickable until both conditions above are met.
        btnShopPercentageSetSubmit.setClickable(false);
    }

    /**
     * All six fields report to this activity's afterTextChanged.
     */
    private void addTextWatchers() {
        etShopPercentageSetPt.addTextChangedListener(this);//外卖提成
        etShopPercentageSetZq.addTextChangedListener(this);//自取提成
        etShopPercentageSetPsSj.addTextChangedListener(this);//配送实际
        etShopPercentageSetDbSj.addTextChangedListener(this);//打包实际
        etShopPercentageSetFwSj.addTextChangedListener(this);//附加服务实际
        etShopPercentageSetYxSj.addTextChangedListener(this);
    }

    private void initSpinners() {
        // Both adapters come from the same resource array, so the two spinners offer the same
        // choices.
        deductOfflineAdapter = ArrayAdapter.createFromResource(this, R.array.select_t_f, R.layout.item_spinner_text);
        toDakuanAdapter = ArrayAdapter.createFromResource(this, R.array.select_t_f, R.layout.item_spinner_text);
        spinnerShopPercentageSet1.setAdapter(deductOfflineAdapter);
        spinnerShopPercentageSet2.setAdapter(toDakuanAdapter);
        spinnerShopPercentageSet1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long l) {
                // Matching is by item text, not position: the item "是" gives 1 and any other item
                // gives 0.
                if ("是".equals(deductOfflineAdapter.getItem(position))) {
                    isDeductOffline = 1;
                } else {
                    isDeductOffline = 0;
                }
                System.out.println("spinner_shop_percentage_set_1 is_deduct_offline== " + isDeductOffline);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
        spinnerShopPercentageSet2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long l) {
                if ("是".equals(toDakuanAdapter.getItem(position))) {
                    isTodakuan = 1;
                } else {
                    isTodakuan = 0;
                }
                System.out.println("spinner_shop_percentage_set_2 is_todakuan== " + isTodakuan);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
        spinnerShopPercentageSet1.setVisibility(View.VISIBLE);
        spinnerShopPercentageSet2.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only fields holding focus are handled, so text set by code on other fields is left as it is.
     * The two commission fields are checked inline and the four "sj" fields go through
     * updatePercentInput.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (etShopPercentageSetPt.hasFocus()) {
            String xs = etShopPercentageSetPt.getText().toString().trim();

            if (!StringUtils.isEmpty(xs)) {
                // A leading dot becomes "0." with the cursor after it; the early return is needed
                // because setText runs this method again with the new text.
                if (xs.startsWith(".")) {
                    etShopPercentageSetPt.setText("0.");
                    etShopPercentageSetPt.setSelection(2);
                    return;
                }

                // Keeps one decimal place: for "12.345" the dot is at 2 and 6-2-1=3 digits follow,
                // so the text becomes "12.3" and the re-entered call checks that value.
                int ls_index = xs.indexOf(".");
                if (ls_index > 0) {
                    if (((xs.length() - ls_index) - 1) > 1) {
                        String newvalue = xs.substring(0, (ls_index + 2));
                        etShopPercentageSetPt.setText(newvalue);
                        return;
                    }
                }

                double xsd = Double.parseDouble(xs);

                // Values over 40 are rewritten as "40.0". Execution goes on with the parsed value,
                // so for roles "2" and "6" a range maximum below 40 can still replace it.
                if (40.0 < xsd) {
                    etShopPercentageSetPt.setText("40.0");
                }

                try {
                    // Roles "2" and "6" are also held to the server's waimai_min..waimai_max
                    // range. A range value that fails to parse is caught and the clamp skipped.
                    // A value under the minimum is raised only once no further digit can bring it
                    // into range (it has a decimal digit, or ten times it is over the maximum):
                    // with 5..20, "1" may still become "15", while "3" becomes "5".
                    if (roleType.equals("2") || roleType.equals("6")) {

                        if (infoResponse != null && infoResponse.getData().fencheng_range != null && !TextUtils.isEmpty(infoResponse.getData().fencheng_range.waimai_min) && !TextUtils.isEmpty(infoResponse.getData().fencheng_range.waimai_max)) {
                            //外卖提成
                            if (xsd < Double.parseDouble(infoResponse.getData().fencheng_range.waimai_min)
                                    && (ls_index > 0 && ls_index < xs.length() - 1 || xsd * 10 > Double.parseDouble(infoResponse.getData().fencheng_range.waimai_max))) {
                                etShopPercentageSetPt.setText(infoResponse.getData().fencheng_range.waimai_min);
                            }
                            if (xsd > Double.parseDouble(infoResponse.getData().fencheng_range.waimai_max)) {
                                etShopPercentageSetPt.setText(infoResponse.getData().fencheng_range.waimai_max);
                            }
                        }


                    }

                } catch (Exception e) {
                    System.out.println("测试：" + e.toString());
                }

                // The percent sign is dark while the field has text and light when it is empty.
                tvPercentPt.setTextColor(Color.parseColor("#333333"));
            } else {
                tvPercentPt.setTextColor(Color.parseColor("#999999"));
            }
            // Moves the cursor to the end after any rewrite above.
            etShopPercentageSetPt.setSelection(etShopPercentageSetPt.getText().length());
        }
        // The self-pickup field follows the same steps as the commission field, using the self_min
        // and self_max range instead.
        if (etShopPercentageSetZq.hasFocus()) {
            String xs = etShopPercentageSetZq.getText().toString().trim();

            if (!StringUtils.isEmpty(xs)) {
                if (xs.startsWith(".")) {
                    etShopPercentageSetZq.setText("0.");
                    etShopPercentageSetZq.setSelection(2);
                    return;
                }

                int ls_index = xs.indexOf(".");
                if (ls_index > 0) {
                    if (((xs.length() - ls_index) - 1) > 1) {
                        String newvalue = xs.substring(0, (ls_index + 2));
                        etShopPercentageSetZq.setText(newvalue);
                        return;
                    }
                }

                double xsd = Double.parseDouble(xs);

                if (40.0 < xsd) {
                    etShopPercentageSetZq.setText("40.0");
                }

                try {
                    if (roleType.equals("2") || roleType.equals("6")) {
                        if (infoResponse != null && infoResponse.getData().fencheng_range != null && !TextUtils.isEmpty(infoResponse.getData().fencheng_range.self_min) && !TextUtils.isEmpty(infoResponse.getData().fencheng_range.self_max)) {
                            //自取提成
                            if (xsd < Double.parseDouble(infoResponse.getData().fencheng_range.self_min)
                                    && (ls_index > 0 && ls_index < xs.length() - 1 || xsd * 10 > Double.parseDouble(infoResponse.getData().fencheng_range.self_max))) {
                                etShopPercentageSetZq.setText(infoResponse.getData().fencheng_range.self_min);
                            }
                            if (xsd > Double.parseDouble(infoResponse.getData().fencheng_range.self_max)) {
                                etShopPercentageSetZq.setText(infoResponse.getData().fencheng_range.self_max);
                            }
                        }

                    }

                } catch (Exception e) {
                    System.out.println("测试：" + e.toString());
                }
                tvPercentZq.setTextColor(Color.parseColor("#333333"));
            } else {
                tvPercentZq.setTextColor(Color.parseColor("#999999"));
            }
            etShopPercentageSetZq.setSelection(etShopPercentageSetZq.getText().length());
        }
        // Each "sj" field updates its own platform label and percent sign.
        if (etShopPercentageSetPsSj.hasFocus()) {
            updatePercentInput(etShopPercentageSetPsSj.getText().toString().trim(), tvShopPercentageSetPsPt, etShopPercentageSetPsSj, tvPercentPs);
        }
        if (etShopPercentageSetDbSj.hasFocus()) {
            updatePercentInput(etShopPercentageSetDbSj.getText().toString().trim(), tvShopPercentageSetDbPt, etShopPercentageSetDbSj, tvPercentDb);
        }
        if (etShopPercentageSetFwSj.hasFocus()) {
            updatePercentInput(etShopPercentageSetFwSj.getText().toString().trim(), tvShopPercentageSetFwPt, etShopPercentageSetFwSj, tvPercentFw);
        }
        if (etShopPercentageSetYxSj.hasFocus()) {
            updatePercentInput(etShopPercentageSetYxSj.getText().toString().trim(), tvShopPercentageSetYxPt, etShopPercentageSetYxSj, tvPercentYx);
        }
    }

    /**
     * Shows 100 minus the input as the platform share: "30" gives "70.0%", and "150" is reset to
     * "100" with "0.0%". Input ending in a dot returns before any change, so "12." can be typed on
     * without its label or colour changing.
     */
    private void updatePercentInput(String input, TextView percentView, EditText edittxt, TextView changeColor) {
        if (!StringUtils.isEmpty(input)) {
            if (input.startsWith(".")) {
                edittxt.setText("0.");
                edittxt.setSelection(2);
                return;
            }
            // For input without a dot this is -1, which can only equal length-1 for empty input,
            // already handled above.
            int ls_index = input.indexOf(".");
            if (ls_index != (input.length() - 1)) {
                // The value is parsed before the one-decimal truncation, so "12.34" parses fine
                // and is then cut to "12.3".
                double xsd = Double.parseDouble(input);
                if (ls_index > 0) {
                    if (((input.length() - ls_index) - 1) > 1) {
                        String newvalue = input.substring(0, (ls_index + 2));
                        edittxt.setText(newvalue);
                        return;
                    }
                }

                // A zero of more than one character, e.g. "00", is rewritten as "0.0" (once: the
                // rewrite re-enters here with "0.0", which stays) and the platform share shows
                // 100%. A single "0" takes the branch below and also gives 100.0%.
                if (input.length() > 1 && 0 == xsd) {
                    if (!"0.0".equals(input)) {
                        edittxt.setText("0.0");
                    }
                    if (percentView != null) {
                        percentView.setText(String.format("%s%%", defaultPercent));
                    }
                } else if (100 >= xsd) {
                    // String.valueOf on a double always keeps a decimal part, so an input of 30
                    // shows "70.0%".
                    double last = subtract2(100, xsd);
                    String percent = String.valueOf(last) + "%";
                    if (percentView != null) {
                        percentView.setText(percent);
                    }
                } else {
                    edittxt.setText(defaultPercent);
                    if (percentView != null) {
                        percentView.setText("0.0%");
                    }
                }
            } else {
                return;
            }
            // Reached only when the input was accepted or rewritten, not on the early returns.
            changeColor.setTextColor(Color.parseColor("#333333"));
        } else {
            // An empty field shows the full 100% as the platform share and a light percent sign.
            if (percentView != null) {
                percentView.setText(String.format("%s%%", defaultPercent));
            }
            changeColor.setTextColor(Color.parseColor("#999999"));
        }
        edittxt.setSelection(edittxt.getText().length());
    }

    /**
     * Each double goes through Double.toString, so BigDecimal subtracts the short decimal forms
     * (for example "33.3") rather than their binary expansions, and the difference is turned back
     * into a double.
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Runs only while the button is clickable, which the checkbox and text listeners control.
     */
    @Override
    @OnClick({R.id.btn_shop_percentage_set_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_percentage_set_submit:
                submit();
                break;
        }
    }

    /**
     * Field values are sent as typed, with no further check. The platform shares are read back
     * from the labels with the percent sign removed, so "70.0%" is sent as "70.0"; they hold
     * whatever the load response or updatePercentInput last wrote.
     */
    private void submit() {
        String foodprice_pt = etShopPercentageSetPt.getText().toString();//外卖提成
        String selftake_pt = etShopPercentageSetZq.getText().toString();
        String peisongsj_edit = etShopPercentageSetPsSj.getText().toString();
        String peisongsj_dysr = tvShopPercentageSetPsPt.getText().toString().replace("%", "");
        String dabaosj_edit = etShopPercentageSetDbSj.getText().toString();
        String dabaosj_dysr = tvShopPercentageSetDbPt.getText().toString().replace("%", "");
        String othersj_edit = etShopPercentageSetFwSj.getText().toString();
        String othersj_dysr = tvShopPercentageSetFwPt.getText().toString().replace("%", "");
        String pzfsj_edit = etShopPercentageSetYxSj.getText().toString();
        String pzfsj_dysr = tvShopPercentageSetYxPt.getText().toString().replace("%", "");

        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("foodprice_pt", foodprice_pt);
        map.put("selftake_pt", selftake_pt);
        map.put("delivery_sj", peisongsj_edit);
        map.put("delivery_pt", peisongsj_dysr);
        map.put("dabao_sj", dabaosj_edit);
        map.put("dabao_pt", dabaosj_dysr);
        map.put("addservice_sj", othersj_edit);
        map.put("addservice_pt", othersj_dysr);
        map.put("order_field_fee_sj", pzfsj_edit);
        map.put("order_field_fee_pt", pzfsj_dysr);
        // Spinner and checkbox state is sent as "1" or "0".
        map.put("is_todakuan", String.valueOf(isTodakuan));
        map.put("is_confirm", String.valueOf(isConfirm));


        // Edit mode adds shop_id and the save URL to the map and passes it through
        // RequestParamsUtil.GetRequestMap before sending; the answer comes back under
        // markSetCommission.
        if (!isAddShop) {
            map.put("shop_id", shopId);
            String url = HttpUrl.saveShopFenCheng;
            map.put("url", url);
            HashMap<String, String> parames = RequestParamsUtil.GetRequestMap(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, parames, url, callBack, markSetCommission, this);
        } else {

            // Add mode copies the shop details from addShopBean; queren_bankcard_no repeats
            // bankcard_no and show_food_license is always "1".
            map.put("shopname", addShopBean.getShopname());
            map.put("orderphone", addShopBean.getOrderphone());
            map.put("category_id", addShopBean.getCategory_id());
            map.put("coordinate_x", addShopBean.getCoordinate_x());
            map.put("coordinate_y", addShopBean.getCoordinate_y());
            map.put("shopaddress", addShopBean.getShopaddress());
            map.put("tag", addShopBean.getTag());
            map.put("area_id", addShopBean.getArea_id());
            map.put("legal_person", addShopBean.getLegalPerson());
            map.put("shop_account", addShopBean.getShop_account());
            map.put("account_password", addShopBean.getPassword());
            map.put("show_food_license", "1");
            map.put("business_license", addShopBean.getBusiness_license());
            map.put("food_license", addShopBean.getFood_license());//食品许可证
            map.put("quality_img", addShopBean.getQuality_img());
            map.put("headbankname", addShopBean.getHeadbankname());
            map.put("province", addShopBean.getProvince());
            map.put("city", addShopBean.getCity());
            map.put("bankname", addShopBean.getBankname());
            map.put("bankname_no", addShopBean.getBankname_no());
            map.put("bankusername", addShopBean.getBankusername());
            map.put("bankcard_no", addShopBean.getBankcard_no());
            map.put("queren_bankcard_no", addShopBean.getBankcard_no());
            map.put("url", HttpUrl.createshopUrl);
            HashMap<String, String> parames = RequestParamsUtil.GetRequestMap(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, parames, HttpUrl.createshopUrl, callBack, markAddShop, this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on its first press only; repeats and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
