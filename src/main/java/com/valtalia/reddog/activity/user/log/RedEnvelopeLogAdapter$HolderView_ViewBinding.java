/*
 * Attaches the row views of a RedEnvelopeLogAdapter.HolderView and detaches them again. The
 * constructor looks up each id in the given root view and stores the match in the holder's field,
 * or null when the id is absent. unbind clears the same fields and can run only once.
 */
package com.valtalia.reddog.activity.user.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class RedEnvelopeLogAdapter$HolderView_ViewBinding implements Unbinder {
  private RedEnvelopeLogAdapter.HolderView target;

  @UiThread
  public RedEnvelopeLogAdapter$HolderView_ViewBinding(RedEnvelopeLogAdapter.HolderView target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null instead of failing when the root view lacks that id,
    // which is why the holder fields are marked nullable.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_money = Utils.findOptionalViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeLogAdapter.HolderView target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img_head = null;
    target.txt_money = null;
    target.txt_name = null;
    target.txt_time = null;
  }
}
