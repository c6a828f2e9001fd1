/*
 * Binds WalletActivity's four amount text views and its withdraw button to the layout, and
 * reverses that in unbind. The constructor finds each view by id under the given root and stores
 * it on the activity. It routes withdraw-button clicks to onWithdrawalsClick. unbind nulls those
 * fields, detaches the listener and refuses a second call.
 */
package com.valtalia.reddog.activity.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View withdrawalsView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // With no explicit root, lookups use the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped id throws right here, and the message names the field.
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_money_month = Utils.findRequiredViewAsType(source, R.id.txt_money_month, "field 'txt_money_month'", TextView.class);
    target.txt_money_week = Utils.findRequiredViewAsType(source, R.id.txt_money_week, "field 'txt_money_week'", TextView.class);
    target.txt_money_day = Utils.findRequiredViewAsType(source, R.id.txt_money_day, "field 'txt_money_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "method 'onWithdrawalsClick'");
    withdrawalsView = view;
    // Repeat clicks that arrive while one is still being handled are dropped before reaching
    // onWithdrawalsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawalsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.txt_money_month = null;
    target.txt_money_week = null;
    target.txt_money_day = null;

    // Detaching the listener drops its reference to the activity.
    withdrawalsView.setOnClickListener(null);
    withdrawalsView = null;
  }
}
