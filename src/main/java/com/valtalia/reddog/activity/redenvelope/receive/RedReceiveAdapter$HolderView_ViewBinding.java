/*
 * Fills a row holder's avatar, money, name, time and container fields from its item view by id.
 * Each lookup is optional, so an id missing from the view leaves that field null instead of
 * throwing. This matches the @Nullable fields and lets header and footer views share the holder
 * type. unbind nulls every field and throws if the binding was already cleared.
 */
package com.valtalia.reddog.activity.redenvelope.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class RedReceiveAdapter$HolderView_ViewBinding implements Unbinder {
  private RedReceiveAdapter.HolderView target;

  @UiThread
  public RedReceiveAdapter$HolderView_ViewBinding(RedReceiveAdapter.HolderView target, View source) {
    this.target = target;

    // Optional lookup: absent ids give null, present ones are still cast to the declared type.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_money = Utils.findOptionalViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedReceiveAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a second unbind throws rather than running again.
    this.target = null;

    target.item_content = null;
    target.img_head = null;
    target.txt_money = null;
    target.txt_name = null;
    target.txt_time = null;
  }
}
