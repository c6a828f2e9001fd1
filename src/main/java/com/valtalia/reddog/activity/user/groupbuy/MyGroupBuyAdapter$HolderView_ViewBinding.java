/*
 * Fills and clears the nine view fields of a MyGroupBuyAdapter.HolderView from a row view. Every
 * lookup is optional, so a view that lacks an id, such as a footer view, gives null for that field
 * instead of an error.
 */
package com.valtalia.reddog.activity.user.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class MyGroupBuyAdapter$HolderView_ViewBinding implements Unbinder {
  private MyGroupBuyAdapter.HolderView target;

  /**
   * The holder is stored so that unbind can null the same fields later.
   */
  @UiThread
  public MyGroupBuyAdapter$HolderView_ViewBinding(MyGroupBuyAdapter.HolderView target,
      View source) {
    this.target = target;

    // Each lookup searches only within the given source view.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_money = Utils.findOptionalViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.txt_count = Utils.findOptionalViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_order_status = Utils.findOptionalViewAsType(source, R.id.txt_order_status, "field 'txt_order_status'", TextView.class);
    target.btn_order_refund = Utils.findOptionalViewAsType(source, R.id.btn_order_refund, "field 'btn_order_refund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupBuyAdapter.HolderView target = this.target;
    // Calling unbind twice throws, because target has already been cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.item_content = null;
    target.img_head = null;
    target.img_shop = null;
    target.txt_money = null;
    target.txt_name = null;
    target.txt_detail = null;
    target.txt_count = null;
    target.txt_order_status = null;
    target.btn_order_refund = null;
  }
}
