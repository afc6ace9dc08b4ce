/*
 * Validates the typed account and password and sends them through OkhttpUtils, with callBack as
 * the receiver. On success it stores the account, the role_type from the answer's data object and
 * the password in the app preferences, then opens HomeActivity. The fields username and password
 * hold exactly what was sent, so the callback saves those values even if the inputs change while
 * the request is pending.
 */
package com.velnora.lewaimai.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.base.BaseCallBack;
import com.velnora.lewaimai.shop.http.HttpUrl;
import com.velnora.lewaimai.shop.util.RequestParamsUtil;
import com.velnora.lewaimai.shop.util.StringUtils;
import com.velnora.lewaimai.shop.util.UIUtils;
import com.velnora.lewaimai.shop.util.networkutils.OkhttpUtils;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The launcher: signs the account in and opens the landing screen.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Mark passed with the request and handed back to every callback method, so this request can
     * be told apart from others.
     */
    private static final int REQUEST_LOGIN = 1;

    private EditText etAccount;
    private EditText etPassword;
    private String username;
    private String password;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_login_account);
        etPassword = findViewById(R.id.et_login_password);
        // Prefills the account last saved on a successful sign-in, so a returning user only types
        // the password.
        etAccount.setText(BaseApplication.getAppPreferences().getString("username", ""));
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_login) {
            login();
        }
    }

    /**
     * Trimming first means input of only spaces counts as empty; the account is checked before the
     * password, so at most one toast shows per click.
     */
    private void login() {
        username = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            UIUtils.showToastSafe("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            UIUtils.showToastSafe("请输入密码");
            return;
        }
        OkhttpUtils.getInstance().excuteOnUiThread(10, RequestParamsUtil.GetRequestMap(username, password, HttpUrl.loginUrl), HttpUrl.loginUrl,
                callBack, REQUEST_LOGIN, this);
    }

    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void requestSuccess(JSONObject jsonObj, int mark) {
            // A missing data object stores role_type as an empty string instead of throwing.
            JSONObject data = jsonObj.optJSONObject("data");
            BaseApplication.getAppPreferences().edit()
                    .putString("username", username)
                    .putString("role_type", data == null ? "" : data.optString("role_type"))
                    .apply();
            BaseApplication.getInstance().savePassword(password);
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            // Finishing removes the sign-in screen, so leaving HomeActivity does not return to it.
            finish();
        }

        @Override
        public void requestFailed(JSONObject jsonObj, int mark) {
        }

        @Override
        public void requestPassWordError(int mark) {
        }

        @Override
        public void onRequestError(Call call, int mark, Exception e) {
            UIUtils.showToastSafe("网络连接失败，请检查网络");
        }

        @Override
        public void requstJsonError(Object string, int mark, Exception e) {
            UIUtils.showToastSafe("数据解析失败");
        }
    };
}
