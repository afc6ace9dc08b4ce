/*
 * Shows the landing screen: the toolbar carries the app name, its back button finishes the screen,
 * and a text view shows the account the sign-in screen stored under username.
 */
package com.velnora.lewaimai.shop;

import android.view.View;
import android.widget.TextView;

import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

/**
 * The landing screen after sign-in: the app's name and the signed-in account.
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleText(getString(R.string.app_name));
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        TextView tvAccount = findViewById(R.id.tv_home_account);
        // Falls back to an empty string when no account has been saved, so only the fixed label
        // shows.
        tvAccount.setText("当前账号：" + BaseApplication.getAppPreferences().getString("username", ""));
    }

    @Override
    public void onClick(View view) {
    }
}
