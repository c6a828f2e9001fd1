/*
 * Binds WithdrawalsActivity's balance, amount and account text views and its withdraw button to
 * the layout, and reverses that in unbind. Lookups happen under the given root, which the
 * one-argument constructor takes to be the window's decor view. Clicks on the button go through a
 * debouncing listener to onWithdrawalsClick.
 */
package com.valtalia.reddog.activity.user.wallet.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  private WithdrawalsActivity target;

  private View withdrawalsView;

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing or is not a TextView, binding throws at this point.
    target.txt_wallet_money = Utils.findRequiredViewAsType(source, R.id.txt_wallet_money, "field 'txt_wallet_money'", TextView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_wx = Utils.findRequiredViewAsType(source, R.id.txt_wx, "field 'txt_wx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "method 'onWithdrawalsClick'");
    withdrawalsView = view;
    // Clicks that come while another is being handled are dropped, so a quick double tap does not
    // run onWithdrawalsClick twice.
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
    WithdrawalsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_wallet_money = null;
    target.txt_money = null;
    target.txt_wx = null;

    // Detaching the listener drops its reference to the activity.
    withdrawalsView.setOnClickListener(null);
    withdrawalsView = null;
  }
}
