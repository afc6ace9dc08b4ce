/*
 * Connects IpSetActivity to its layout: each annotated field is looked up by id in the given root
 * view and cast to its type. The three clickable views forward clicks to the activity's onClick
 * through Butter Knife's debouncing listener, which ignores taps that come in too quickly after
 * one another. unbind reverses the binding by clearing the activity's fields and the click
 * listeners.
 */
package com.velnora.lewaimai.shop.function.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

public class IpSetActivity_ViewBinding implements Unbinder {
  private IpSetActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners.
   */
  private View inputView;

  private View typeView;

  private View saveBtnView;

  @UiThread
  public IpSetActivity_ViewBinding(IpSetActivity target) {
    // Uses the activity's window decor view as the root to search, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IpSetActivity_ViewBinding(final IpSetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.etIpName = Utils.findRequiredViewAsType(source, R.id.et_create_edit_ip_name, "field 'etIpName'", EditText.class);
    target.etIpOne = Utils.findRequiredViewAsType(source, R.id.et_create_edit_ip_one, "field 'etIpOne'", EditText.class);
    target.etIpTwo = Utils.findRequiredViewAsType(source, R.id.et_create_edit_ip_two, "field 'etIpTwo'", EditText.class);
    target.etIpThree = Utils.findRequiredViewAsType(source, R.id.et_create_edit_ip_three, "field 'etIpThree'", EditText.class);
    target.etIpFour = Utils.findRequiredViewAsType(source, R.id.et_create_edit_ip_four, "field 'etIpFour'", EditText.class);
    // Looked up without a cast first so the same view can be cast into its field and also get a
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_create_edit_ip_input, "field 'llIpInput' and method 'onClick'");
    target.llIpInput = Utils.castView(view, R.id.ll_create_edit_ip_input, "field 'llIpInput'", LinearLayout.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIpType = Utils.findRequiredViewAsType(source, R.id.tv_create_edit_ip_type, "field 'tvIpType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_edit_ip_type, "field 'llIpType' and method 'onClick'");
    target.llIpType = Utils.castView(view, R.id.ll_create_edit_ip_type, "field 'llIpType'", LinearLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_edit_ip_save_btn, "field 'tvIpSaveBtn' and method 'onClick'");
    target.tvIpSaveBtn = Utils.castView(view, R.id.tv_create_edit_ip_save_btn, "field 'tvIpSaveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpSetActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etIpName = null;
    target.etIpOne = null;
    target.etIpTwo = null;
    target.etIpThree = null;
    target.etIpFour = null;
    target.llIpInput = null;
    target.tvIpType = null;
    target.llIpType = null;
    target.tvIpSaveBtn = null;

    // Removing the listeners drops the anonymous classes that still hold a reference to the
    // activity.
    inputView.setOnClickListener(null);
    inputView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
