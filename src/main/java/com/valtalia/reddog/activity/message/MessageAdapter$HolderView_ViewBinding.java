/*
 * Wires a message row's views into the holder's fields from the given root view, and clears them
 * again on unbind. Every lookup is optional, so a missing id leaves its field null rather than
 * failing.
 */
package com.valtalia.reddog.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class MessageAdapter$HolderView_ViewBinding implements Unbinder {
  private MessageAdapter.HolderView target;

  @UiThread
  public MessageAdapter$HolderView_ViewBinding(MessageAdapter.HolderView target, View source) {
    this.target = target;

    target.item_layout = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // The field is a plain View, so a direct findViewById is enough and no type check is needed.
    // It stays null if the id is absent.
    target.img_is_new = source.findViewById(R.id.img_is_new);
    target.txt_title = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.HolderView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.img_head = null;
    target.img_is_new = null;
    target.txt_title = null;
    target.txt_detail = null;
    target.txt_time = null;
  }
}
