/*
 * Lets the user choose how the notification sound for one order type repeats: once, three times,
 * looping or off. The order type comes from the "title" intent extra, and the choice is saved in
 * the app's SharedPreferences. initData reads the title and the five stored choices, and initView
 * binds the views and ticks the saved option through updateSoundSelection. A click on a row moves
 * the tick and saves at once through saveTipSetting. updateSoundSelection and saveTipSetting both
 * switch on title, so initData must have set it before either runs.
 */
package com.velnora.lewaimai.shop.function.tongzhi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.base.BaseActivity;
import com.velnora.lewaimai.shop.base.BaseApplication;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

/**
 * Each option is a LinearLayout row holding a label and a check image, and the visible check image
 * marks the current choice.
 */
public class TongZhiSelectActivity extends BaseActivity {
    /**
     * These fields are filled by TongZhiSelectActivity_ViewBinding when ButterKnife.bind runs and
     * are set to null again on unbind.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_tong_zhi_select_one)
    TextView tvTongZhiSelectOne;
    @BindView(R.id.iv_tong_zhi_select_one)
    ImageView ivTongZhiSelectOne;
    @BindView(R.id.ll_tong_zhi_select_one)
    LinearLayout llTongZhiSelectOne;
    @BindView(R.id.tv_tong_zhi_select_three)
    TextView tvTongZhiSelectThree;
    @BindView(R.id.iv_tong_zhi_select_three)
    ImageView ivTongZhiSelectThree;
    @BindView(R.id.ll_tong_zhi_select_three)
    LinearLayout llTongZhiSelectThree;
    @BindView(R.id.tv_tong_zhi_select_loop)
    TextView tvTongZhiSelectLoop;
    @BindView(R.id.iv_tong_zhi_select_loop)
    ImageView ivTongZhiSelectLoop;
    @BindView(R.id.ll_tong_zhi_select_loop)
    LinearLayout llTongZhiSelectLoop;
    @BindView(R.id.tv_tong_zhi_select_close)
    TextView tvTongZhiSelectClose;
    @BindView(R.id.iv_tong_zhi_select_close)
    ImageView ivTongZhiSelectClose;
    @BindView(R.id.ll_tong_zhi_select_close)
    LinearLayout llTongZhiSelectClose;

    /**
     * Decides both which stored choice is ticked and which preference key a new selection is
     * written to.
     */
    private String title;
    private SharedPreferences prefs;
    /**
     * Snapshots taken once in initData. They are not updated when a selection is saved, so they
     * only drive the initial tick.
     */
    private String newOrderTip;
    private String autoOrderTip;
    private String appointmentOrderTip;
    private String cancelOrderTip;
    private String chargeBackOrderTip;

    // SharedPreferences的key - 用于保存选择结果
    private String currentPrefKey;

    @Override
    public void initData() {
        prefs = BaseApplication.getAppPreferences();
        Intent intent = getIntent();
        // If nothing has been saved yet for a key, the getString default "提示1次" makes the first
        // row the ticked one.
        title = intent.getStringExtra("title");
        
        // 统一读取所有类型的当前选择
        newOrderTip = prefs.getString("newOrder", "提示1次");
        autoOrderTip = prefs.getString("autoOrder", "提示1次");
        appointmentOrderTip = prefs.getString("appointmentOrder", "提示1次");
        cancelOrderTip = prefs.getString("cancelOrder", "提示1次");
        chargeBackOrderTip = prefs.getString("chargeBackOrder", "提示1次");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tong_zhi_select);
        // Must run before toolbar or any bound view is used, since the fields are null until
        // binding.
        ButterKnife.bind(this);
        toolbar.setTitleText(title);
        toolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // 根据当前的title，标记被选中的项
        updateSoundSelection();
    }

    @Override
    @OnClick({R.id.ll_tong_zhi_select_one, R.id.ll_tong_zhi_select_three, R.id.ll_tong_zhi_select_loop, R.id.ll_tong_zhi_select_close})
    public void onClick(View view) {
        // The check images act as a radio group: each case shows its own image and hides the other
        // three, then saves at once with no confirm step.
        switch (view.getId()) {
            case R.id.ll_tong_zhi_select_one:
                // For example, tapping the "three" row hides the one, loop and close checks and
                // stores "提示3次".
                ivTongZhiSelectOne.setVisibility(View.VISIBLE);
                ivTongZhiSelectThree.setVisibility(View.GONE);
                ivTongZhiSelectLoop.setVisibility(View.GONE);
                ivTongZhiSelectClose.setVisibility(View.GONE);
                saveTipSetting("提示1次");
                break;
            case R.id.ll_tong_zhi_select_three:
                ivTongZhiSelectOne.setVisibility(View.GONE);
                ivTongZhiSelectThree.setVisibility(View.VISIBLE);
                ivTongZhiSelectLoop.setVisibility(View.GONE);
                ivTongZhiSelectClose.setVisibility(View.GONE);
                saveTipSetting("提示3次");
                break;
            case R.id.ll_tong_zhi_select_loop:
                ivTongZhiSelectOne.setVisibility(View.GONE);
                ivTongZhiSelectThree.setVisibility(View.GONE);
                ivTongZhiSelectLoop.setVisibility(View.VISIBLE);
                ivTongZhiSelectClose.setVisibility(View.GONE);
                saveTipSetting("循环提示");
                break;
            case R.id.ll_tong_zhi_select_close:
                ivTongZhiSelectOne.setVisibility(View.GONE);
                ivTongZhiSelectThree.setVisibility(View.GONE);
                ivTongZhiSelectLoop.setVisibility(View.GONE);
                ivTongZhiSelectClose.setVisibility(View.VISIBLE);
                saveTipSetting("关闭");
                break;
        }
    }

    /**
     * Only the new-order and appointment titles set the loop row to VISIBLE here; the other three
     * leave it as the layout defines. An unmatched title ticks nothing.
     */
    private void updateSoundSelection() {
        switch (title) {
            case "新订单提示音":
                llTongZhiSelectLoop.setVisibility(View.VISIBLE);
                updateTipOption(newOrderTip);
                break;
            case "自动接单提示音":
                updateTipOption(autoOrderTip);
                break;
            case "预订单提示音":
                llTongZhiSelectLoop.setVisibility(View.VISIBLE);
                updateTipOption(appointmentOrderTip);
                break;
            case "取消订单提示音":
                updateTipOption(cancelOrderTip);
                break;
            case "退单提示音":
                updateTipOption(chargeBackOrderTip);
                break;
        }
    }

    /**
     * Only makes one check image visible and never hides the others, so it relies on the layout's
     * starting visibility. A stored string that matches no case leaves every check hidden.
     */
    private void updateTipOption(String tip) {
        switch (tip) {
            case "提示1次":
                ivTongZhiSelectOne.setVisibility(View.VISIBLE);
                break;
            case "提示3次":
                ivTongZhiSelectThree.setVisibility(View.VISIBLE);
                break;
            case "循环提示":
                ivTongZhiSelectLoop.setVisibility(View.VISIBLE);
                break;
            case "关闭":
                ivTongZhiSelectClose.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps the title to the same key that initData reads. For example, the title "预订单提示音" with the
     * loop row tapped writes "循环提示" under "appointmentOrder".
     */
    private void saveTipSetting(String selection) {
        // 根据当前title确定要保存的key
        switch (title) {
            case "新订单提示音":
                currentPrefKey = "newOrder";
                break;
            case "自动接单提示音":
                currentPrefKey = "autoOrder";
                break;
            case "预订单提示音":
                currentPrefKey = "appointmentOrder";
                break;
            case "取消订单提示音":
                currentPrefKey = "cancelOrder";
                break;
            case "退单提示音":
                currentPrefKey = "chargeBackOrder";
                break;
        }
        
        // apply() updates the in-memory preferences right away and writes to disk in the
        // background. The value is read back on the next initData.
        prefs.edit().putString(currentPrefKey, selection).apply();
    }
}
