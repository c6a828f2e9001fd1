/*
 * Fills the four view fields of MessageSystemAdapter.HolderView from an inflated notice row by id,
 * and clears them again in unbind. Each lookup is optional, so a missing id leaves its field null
 * instead of failing.
 */
package com.valtalia.reddog.activity.message.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class MessageSystemAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, so a second unbind sees null and throws IllegalStateException.
   */
  private MessageSystemAdapter.HolderView target;

  @UiThread
  public MessageSystemAdapter$HolderView_ViewBinding(MessageSystemAdapter.HolderView target,
      View source) {
    this.target = target;

    // The quoted text only names the field in lookup error messages; the view is found by id and
    // cast to the given class.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", CardView.class);
    target.img = Utils.findOptionalViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_title = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSystemAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img = null;
    target.txt_time = null;
    target.txt_title = null;
  }
}
