/*
 * Connects TongZhiSelectActivity's annotated fields to the views in its layout and sends taps on
 * the four option rows to its onClick. The constructor looks up each view by id, assigns it to the
 * activity's field and keeps the four row views for later. unbind clears the fields and detaches
 * the row listeners, and calling it a second time throws.
 */
package com.velnora.lewaimai.shop.function.tongzhi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.widget.CustomToolbar;

/**
 * Holds the activity and the four clickable rows so that unbind can undo what the constructor set
 * up.
 */
public class TongZhiSelectActivity_ViewBinding implements Unbinder {
  private TongZhiSelectActivity target;

  private View selectOneView;
  private View selectThreeView;
  private View selectLoopView;
  private View selectCloseView;

  @UiThread
  public TongZhiSelectActivity_ViewBinding(TongZhiSelectActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongZhiSelectActivity_ViewBinding(final TongZhiSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvTongZhiSelectOne = Utils.findRequiredViewAsType(source, R.id.tv_tong_zhi_select_one, "field 'tvTongZhiSelectOne'", TextView.class);
    target.ivTongZhiSelectOne = Utils.findRequiredViewAsType(source, R.id.iv_tong_zhi_select_one, "field 'ivTongZhiSelectOne'", ImageView.class);
    View view;
    // The row is fetched as a plain View first so that the same object can be cast into the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_tong_zhi_select_one, "field 'llTongZhiSelectOne' and method 'onClick'");
    target.llTongZhiSelectOne = Utils.castView(view, R.id.ll_tong_zhi_select_one, "field 'llTongZhiSelectOne'", LinearLayout.class);
    // Kept so that unbind can remove this row's click listener.
    selectOneView = view;
    // The debouncing listener drops taps that follow too closely, so a double tap runs onClick and
    // its preference write once. It passes the tapped view through so the switch on getId picks
    // the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTongZhiSelectThree = Utils.findRequiredViewAsType(source, R.id.tv_tong_zhi_select_three, "field 'tvTongZhiSelectThree'", TextView.class);
    target.ivTongZhiSelectThree = Utils.findRequiredViewAsType(source, R.id.iv_tong_zhi_select_three, "field 'ivTongZhiSelectThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tong_zhi_select_three, "field 'llTongZhiSelectThree' and method 'onClick'");
    target.llTongZhiSelectThree = Utils.castView(view, R.id.ll_tong_zhi_select_three, "field 'llTongZhiSelectThree'", LinearLayout.class);
    selectThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTongZhiSelectLoop = Utils.findRequiredViewAsType(source, R.id.tv_tong_zhi_select_loop, "field 'tvTongZhiSelectLoop'", TextView.class);
    target.ivTongZhiSelectLoop = Utils.findRequiredViewAsType(source, R.id.iv_tong_zhi_select_loop, "field 'ivTongZhiSelectLoop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tong_zhi_select_loop, "field 'llTongZhiSelectLoop' and method 'onClick'");
    target.llTongZhiSelectLoop = Utils.castView(view, R.id.ll_tong_zhi_select_loop, "field 'llTongZhiSelectLoop'", LinearLayout.class);
    selectLoopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTongZhiSelectClose = Utils.findRequiredViewAsType(source, R.id.tv_tong_zhi_select_close, "field 'tvTongZhiSelectClose'", TextView.class);
    target.ivTongZhiSelectClose = Utils.findRequiredViewAsType(source, R.id.iv_tong_zhi_select_close, "field 'ivTongZhiSelectClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tong_zhi_select_close, "field 'llTongZhiSelectClose' and method 'onClick'");
    target.llTongZhiSelectClose = Utils.castView(view, R.id.ll_tong_zhi_select_close, "field 'llTongZhiSelectClose'", LinearLayout.class);
    selectCloseView = view;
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
    // The local copy is taken and the field nulled before anything else, so any later call finds
    // null and throws instead of clearing twice.
    TongZhiSelectActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    // After this the activity's view fields are null, so code in the activity that touches them
    // after unbind would throw.
    target.toolbar = null;
    target.tvTongZhiSelectOne = null;
    target.ivTongZhiSelectOne = null;
    target.llTongZhiSelectOne = null;
    target.tvTongZhiSelectThree = null;
    target.ivTongZhiSelectThree = null;
    target.llTongZhiSelectThree = null;
    target.tvTongZhiSelectLoop = null;
    target.ivTongZhiSelectLoop = null;
    target.llTongZhiSelectLoop = null;
    target.tvTongZhiSelectClose = null;
    target.ivTongZhiSelectClose = null;
    target.llTongZhiSelectClose = null;

    // The anonymous listeners hold the activity, so detaching them stops the rows from keeping it
    // reachable after unbind.
    selectOneView.setOnClickListener(null);
    selectOneView = null;
    selectThreeView.setOnClickListener(null);
    selectThreeView = null;
    selectLoopView.setOnClickListener(null);
    selectLoopView = null;
    selectCloseView.setOnClickListener(null);
    selectCloseView = null;
  }
}
