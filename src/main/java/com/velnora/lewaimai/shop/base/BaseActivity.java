/*
 * Fixes the creation order for every screen: after the platform's onCreate, initData runs and then
 * initView, so views can use data read first; subclasses must also supply onClick.
 */
package com.velnora.lewaimai.shop.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A screen: reads its data first, then builds its views; it hears its own clicks.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    public abstract void initData();

    public abstract void initView();
}
