/*
 * Connects PercentageSetActivity's layout to its fields. The constructor looks up each view by id
 * in the source view, casts it to the field's type and stores it on the target. It also gives the
 * submit button a debouncing click listener that forwards to the activity's onClick. unbind
 * reverses all of this by nulling every field, detaching the listener and dropping the target.
 * Binding must happen after the layout is set, and unbind may run only once.
 */
package com.velnora.lewaimai.shop.function.shop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

/**
 * Binds PercentageSetActivity's view fields and routes the submit button's click to its onClick.
 */
public class PercentageSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a second unbind is detected.
   */
  private PercentageSetActivity target;

  /**
   * Kept so that unbind can remove the submit button's listener without looking the view up again.
   */
  private View submitView;

  @UiThread
  public PercentageSetActivity_ViewBinding(PercentageSetActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PercentageSetActivity_ViewBinding(final PercentageSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has a different type. The quoted description is used only in that exception's
    // message.
    target.cbShopPercentageSet = Utils.findRequiredViewAsType(source, R.id.cb_shop_percentage_set, "field 'cbShopPercentageSet'", CheckBox.class);
    // The submit button is fetched once as a plain View and then cast for the field, because the
    // same view also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_shop_percentage_set_submit, "field 'btnShopPercentageSetSubmit' and method 'onClick'");
    target.btnShopPercentageSetSubmit = Utils.castView(view, R.id.btn_shop_percentage_set_submit, "field 'btnShopPercentageSetSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvShopPercentageSetPsPt = Utils.findRequiredViewAsType(source, R.id.tv_shop_percentage_set_ps_pt, "field 'tvShopPercentageSetPsPt'", TextView.class);
    target.tvShopPercentageSetDbPt = Utils.findRequiredViewAsType(source, R.id.tv_shop_percentage_set_db_pt, "field 'tvShopPercentageSetDbPt'", TextView.class);
    target.tvShopPercentageSetFwPt = Utils.findRequiredViewAsType(source, R.id.tv_shop_percentage_set_fw_pt, "field 'tvShopPercentageSetFwPt'", TextView.class);
    target.tvShopPercentageSetYxPt = Utils.findRequiredViewAsType(source, R.id.tv_shop_percentage_set_yx_pt, "field 'tvShopPercentageSetYxPt'", TextView.class);
    target.spinnerShopPercentageSet1 = Utils.findRequiredViewAsType(source, R.id.spinner_shop_percentage_set_1, "field 'spinnerShopPercentageSet1'", Spinner.class);
    target.spinnerShopPercentageSet2 = Utils.findRequiredViewAsType(source, R.id.spinner_shop_percentage_set_2, "field 'spinnerShopPercentageSet2'", Spinner.class);
    target.etShopPercentageSetPt = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_pt, "field 'etShopPercentageSetPt'", EditText.class);
    target.tvPercentPt = Utils.findRequiredViewAsType(source, R.id.tv_percent_pt, "field 'tvPercentPt'", TextView.class);
    target.etShopPercentageSetZq = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_zq, "field 'etShopPercentageSetZq'", EditText.class);
    target.tvPercentZq = Utils.findRequiredViewAsType(source, R.id.tv_percent_zq, "field 'tvPercentZq'", TextView.class);
    target.etShopPercentageSetPsSj = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_ps_sj, "field 'etShopPercentageSetPsSj'", EditText.class);
    target.tvPercentPs = Utils.findRequiredViewAsType(source, R.id.tv_percent_ps, "field 'tvPercentPs'", TextView.class);
    target.etShopPercentageSetDbSj = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_db_sj, "field 'etShopPercentageSetDbSj'", EditText.class);
    target.tvPercentDb = Utils.findRequiredViewAsType(source, R.id.tv_percent_db, "field 'tvPercentDb'", TextView.class);
    target.etShopPercentageSetFwSj = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_fw_sj, "field 'etShopPercentageSetFwSj'", EditText.class);
    target.tvPercentFw = Utils.findRequiredViewAsType(source, R.id.tv_percent_fw, "field 'tvPercentFw'", TextView.class);
    target.etShopPercentageSetYxSj = Utils.findRequiredViewAsType(source, R.id.et_shop_percentage_set_yx_sj, "field 'etShopPercentageSetYxSj'", EditText.class);
    target.tvPercentYx = Utils.findRequiredViewAsType(source, R.id.tv_percent_yx, "field 'tvPercentYx'", TextView.class);
    target.llPercentageSet1 = Utils.findRequiredViewAsType(source, R.id.ll_percentage_set_1, "field 'llPercentageSet1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PercentageSetActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity, and any later use of them fails
    // at once with a NullPointerException.
    target.cbShopPercentageSet = null;
    target.btnShopPercentageSetSubmit = null;
    target.toolbar = null;
    target.tvShopPercentageSetPsPt = null;
    target.tvShopPercentageSetDbPt = null;
    target.tvShopPercentageSetFwPt = null;
    target.tvShopPercentageSetYxPt = null;
    target.spinnerShopPercentageSet1 = null;
    target.spinnerShopPercentageSet2 = null;
    target.etShopPercentageSetPt = null;
    target.tvPercentPt = null;
    target.etShopPercentageSetZq = null;
    target.tvPercentZq = null;
    target.etShopPercentageSetPsSj = null;
    target.tvPercentPs = null;
    target.etShopPercentageSetDbSj = null;
    target.tvPercentDb = null;
    target.etShopPercentageSetFwSj = null;
    target.tvPercentFw = null;
    target.etShopPercentageSetYxSj = null;
    target.tvPercentYx = null;
    target.llPercentageSet1 = null;

    // Detaches the forwarder so the button can no longer call into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
