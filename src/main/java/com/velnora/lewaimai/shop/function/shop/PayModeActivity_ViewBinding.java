/*
 * Connects the views of a payment-mode screen to fields on its activity and routes clicks on ten
 * of them to the activity's onClick. The constructor looks up each view by id under a root view
 * and assigns it to the matching activity field. For clickable views it also keeps the view in a
 * private field and attaches a debouncing listener. unbind clears the activity's fields, detaches
 * each listener it attached and rejects a second call.
 */
package com.velnora.lewaimai.shop.function.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.shop.R;
import com.velnora.lewaimai.shop.widget.CustomToolbar;
import com.velnora.lewaimai.shop.widget.ListViewForScrollView;

/**
 * One instance per bound activity; target is non-null from construction until unbind.
 */
public class PayModeActivity_ViewBinding implements Unbinder {
  private PayModeActivity target;
  /**
   * Clickable views are kept here only so unbind can clear their listeners after the activity's
   * fields have been nulled.
   */
  private View payOnDeliveryView;
  private View balancePayView;
  private View onlinePayView;
  private View wechatPayView;
  private View shopWechatPayView;
  private View lewaimaiWechatMoreView;
  private View leshuaiWechatView;
  private View tianxiaWechatView;
  private View alipayView;
  private View payRestrictView;

  @UiThread
  public PayModeActivity_ViewBinding(PayModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayModeActivity_ViewBinding(final PayModeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast for the activity field, then stored in the
    // matching private field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.iv_pay_on_delivery = Utils.findRequiredViewAsType(source, R.id.iv_pay_on_delivery, "field 'iv_pay_on_delivery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay_on_delivery, "field 'll_pay_on_delivery' and method 'onClick'");
    target.ll_pay_on_delivery = Utils.castView(view, R.id.ll_pay_on_delivery, "field 'll_pay_on_delivery'", LinearLayout.class);
    payOnDeliveryView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after each accepted click, so a fast double tap reaches onClick once. Every
    // listener passes the clicked view, so onClick tells options apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_balance_pay = Utils.findRequiredViewAsType(source, R.id.iv_balance_pay, "field 'iv_balance_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "field 'll_balance_pay' and method 'onClick'");
    target.ll_balance_pay = Utils.castView(view, R.id.ll_balance_pay, "field 'll_balance_pay'", LinearLayout.class);
    balancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_online_pay = Utils.findRequiredViewAsType(source, R.id.iv_online_pay, "field 'iv_online_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_online_pay, "field 'll_online_pay' and method 'onClick'");
    target.ll_online_pay = Utils.castView(view, R.id.ll_online_pay, "field 'll_online_pay'", LinearLayout.class);
    onlinePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the ImageView itself is the click target, unlike the earlier options, where the
    // surrounding LinearLayout receives the click.
    view = Utils.findRequiredView(source, R.id.iv_wechat_pay, "field 'iv_wechat_pay' and method 'onClick'");
    target.iv_wechat_pay = Utils.castView(view, R.id.iv_wechat_pay, "field 'iv_wechat_pay'", ImageView.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_shop_wechat_pay = Utils.findRequiredViewAsType(source, R.id.iv_shop_wechat_pay, "field 'iv_shop_wechat_pay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_wechat_pay, "field 'll_shop_wechat_pay' and method 'onClick'");
    target.ll_shop_wechat_pay = Utils.castView(view, R.id.ll_shop_wechat_pay, "field 'll_shop_wechat_pay'", LinearLayout.class);
    shopWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_pay_lewaimai_shop_weixin = Utils.findRequiredViewAsType(source, R.id.iv_pay_lewaimai_shop_weixin, "field 'iv_pay_lewaimai_shop_weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_lewaimai_wechat_more, "field 'll_lewaimai_wechat_more' and method 'onClick'");
    target.ll_lewaimai_wechat_more = Utils.castView(view, R.id.ll_lewaimai_wechat_more, "field 'll_lewaimai_wechat_more'", LinearLayout.class);
    lewaimaiWechatMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_pay_leshuai = Utils.findRequiredViewAsType(source, R.id.iv_pay_leshuai, "field 'iv_pay_leshuai'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_leshuai_wechat, "field 'll_leshuai_wechat' and method 'onClick'");
    target.ll_leshuai_wechat = Utils.castView(view, R.id.ll_leshuai_wechat, "field 'll_leshuai_wechat'", LinearLayout.class);
    leshuaiWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_tianxia_weixin = Utils.findRequiredViewAsType(source, R.id.iv_tianxia_weixin, "field 'iv_tianxia_weixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tianxia_wechat, "field 'll_tianxia_wechat' and method 'onClick'");
    target.ll_tianxia_wechat = Utils.castView(view, R.id.ll_tianxia_wechat, "field 'll_tianxia_wechat'", LinearLayout.class);
    tianxiaWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lists and containers bound in this stretch get no listeners, so unbind only nulls their
    // fields.
    target.listview_weixin = Utils.findRequiredViewAsType(source, R.id.listview_weixin, "field 'listview_weixin'", ListViewForScrollView.class);
    target.ll_pay_weixin_4 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_4, "field 'll_pay_weixin_4'", LinearLayout.class);
    target.ll_pay_weixin_3 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_3, "field 'll_pay_weixin_3'", LinearLayout.class);
    // Bound the same way as the WeChat icon, with the image itself as the click target.
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'iv_alipay' and method 'onClick'");
    target.iv_alipay = Utils.castView(view, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", LinearLayout.class);
    target.listview_leshuai = Utils.findRequiredViewAsType(source, R.id.listview_leshuai, "field 'listview_leshuai'", ListViewForScrollView.class);
    target.ll_pay_weixin_5 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_5, "field 'll_pay_weixin_5'", LinearLayout.class);
    target.listview_tianxia = Utils.findRequiredViewAsType(source, R.id.listview_tianxia, "field 'listview_tianxia'", ListViewForScrollView.class);
    target.ll_pay_weixin_6 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_6, "field 'll_pay_weixin_6'", LinearLayout.class);
    target.ll_pay_weixin_2 = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin_2, "field 'll_pay_weixin_2'", LinearLayout.class);
    // Tenth and last listener; the two views after it are bound without click handling.
    view = Utils.findRequiredView(source, R.id.iv_pay_restrict, "field 'iv_pay_restrict' and method 'onClick'");
    target.iv_pay_restrict = Utils.castView(view, R.id.iv_pay_restrict, "field 'iv_pay_restrict'", ImageView.class);
    payRestrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pay_restrict_price = Utils.findRequiredViewAsType(source, R.id.et_pay_restrict_price, "field 'et_pay_restrict_price'", EditText.class);
    target.ll_pay_delivery = Utils.findRequiredViewAsType(source, R.id.ll_pay_delivery, "field 'll_pay_delivery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.iv_pay_on_delivery = null;
    target.ll_pay_on_delivery = null;
    target.iv_balance_pay = null;
    target.ll_balance_pay = null;
    target.iv_online_pay = null;
    target.ll_online_pay = null;
    target.iv_wechat_pay = null;
    target.iv_shop_wechat_pay = null;
    target.ll_shop_wechat_pay = null;
    target.iv_pay_lewaimai_shop_weixin = null;
    target.ll_lewaimai_wechat_more = null;
    target.iv_pay_leshuai = null;
    target.ll_leshuai_wechat = null;
    target.iv_tianxia_weixin = null;
    target.ll_tianxia_wechat = null;
    target.listview_weixin = null;
    target.ll_pay_weixin_4 = null;
    target.ll_pay_weixin_3 = null;
    target.iv_alipay = null;
    target.rl_tips = null;
    target.listview_leshuai = null;
    target.ll_pay_weixin_5 = null;
    target.listview_tianxia = null;
    target.ll_pay_weixin_6 = null;
    target.ll_pay_weixin_2 = null;
    target.iv_pay_restrict = null;
    target.et_pay_restrict_price = null;
    target.ll_pay_delivery = null;

    // Each anonymous listener holds the activity, so detaching it drops that reference; the stored
    // view is then nulled so this binding no longer holds it either.
    payOnDeliveryView.setOnClickListener(null);
    payOnDeliveryView = null;
    balancePayView.setOnClickListener(null);
    balancePayView = null;
    onlinePayView.setOnClickListener(null);
    onlinePayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    shopWechatPayView.setOnClickListener(null);
    shopWechatPayView = null;
    lewaimaiWechatMoreView.setOnClickListener(null);
    lewaimaiWechatMoreView = null;
    leshuaiWechatView.setOnClickListener(null);
    leshuaiWechatView = null;
    tianxiaWechatView.setOnClickListener(null);
    tianxiaWechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    payRestrictView.setOnClickListener(null);
    payRestrictView = null;
  }
}
