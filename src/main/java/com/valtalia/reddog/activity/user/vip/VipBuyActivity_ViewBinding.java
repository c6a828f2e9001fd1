/*
 * Connects VipBuyActivity's annotated fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up layout_bg, txt_money, btn_buy and tv_xy under the
 * source view and writes the first two into the activity. It wires the two buttons to onBuyClick
 * and onClick. unbind clears the fields and listeners and may run only once.
 */
package com.valtalia.reddog.activity.user.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class VipBuyActivity_ViewBinding implements Unbinder {
  private VipBuyActivity target;

  private View buyView;

  private View xyView;

  @UiThread
  public VipBuyActivity_ViewBinding(VipBuyActivity target) {
    // When no root view is given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipBuyActivity_ViewBinding(final VipBuyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or has the wrong type, so a layout that drops one
    // of these ids fails here at bind time.
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
    buyView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onClick'");
    xyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBuyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bg = null;
    target.txt_money = null;

    // Removing the listeners releases the references they hold to the activity.
    buyView.setOnClickListener(null);
    buyView = null;
    xyView.setOnClickListener(null);
    xyView = null;
  }
}
