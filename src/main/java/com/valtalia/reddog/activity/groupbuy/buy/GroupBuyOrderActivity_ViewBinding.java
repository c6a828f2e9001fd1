/*
 * Binds GroupBuyOrderActivity's views and clicks to its fields and handlers, and undoes this on
 * unbind. The constructor looks up each required view by id, casts it and stores it on the
 * activity. It hooks the quantity buttons to onCountChangeClick and the address and buy buttons to
 * onClick through debouncing listeners. unbind clears the fields and the listeners and may run
 * only once.
 */
package com.valtalia.reddog.activity.groupbuy.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class GroupBuyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private GroupBuyOrderActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the activity
   * fields are nulled; btn_address and btn_buy have no field on the activity.
   */
  private View btnBuyView;

  private View btnAddressView;

  private View btnIncreaseView;

  private View btnReduceView;

  @UiThread
  public GroupBuyOrderActivity_ViewBinding(GroupBuyOrderActivity target) {
    // When only the activity is given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyOrderActivity_ViewBinding(final GroupBuyOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_actually_money = Utils.findRequiredViewAsType(source, R.id.txt_actually_money, "field 'txt_actually_money'", TextView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    // Both quantity buttons share onCountChangeClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btn_reduce' and method 'onCountChangeClick'");
    target.btn_reduce = Utils.castView(view, R.id.btn_reduce, "field 'btn_reduce'", Button.class);
    btnReduceView = view;
    // DebouncingOnClickListener drops a click that follows too closely after one already handled,
    // which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountChangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_increase, "field 'btn_increase' and method 'onCountChangeClick'");
    target.btn_increase = Utils.castView(view, R.id.btn_increase, "field 'btn_increase'", Button.class);
    btnIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountChangeClick(p0);
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_shop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onClick'");
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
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
    GroupBuyOrderActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bg = null;
    target.txt_shop_name = null;
    target.txt_price = null;
    target.txt_name = null;
    target.txt_phone = null;
    target.txt_address = null;
    target.txt_actually_money = null;
    target.txt_count = null;
    target.btn_reduce = null;
    target.btn_increase = null;
    target.img_head = null;
    target.img_shop = null;
    target.txt_user_name = null;

    // Removing the listeners releases the anonymous listeners that refer to the activity.
    btnReduceView.setOnClickListener(null);
    btnReduceView = null;
    btnIncreaseView.setOnClickListener(null);
    btnIncreaseView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
