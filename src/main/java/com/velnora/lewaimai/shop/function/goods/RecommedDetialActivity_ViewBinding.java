/*
 * Links the activity's two view fields to views found under a root view, and clears them again.
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType fails at
 * bind time on a missing id or wrong view type.
 */
package com.velnora.lewaimai.shop.function.goods;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.shop.R;

public class RecommedDetialActivity_ViewBinding implements Unbinder {
  private RecommedDetialActivity activity;

  @UiThread
  public RecommedDetialActivity_ViewBinding(RecommedDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommedDetialActivity_ViewBinding(RecommedDetialActivity target, View source) {
    this.activity = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommedDetialActivity target = activity;
    // unbind may run only once; a second call throws because the activity reference is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.rv = null;
    target.iv_back = null;
  }
}
