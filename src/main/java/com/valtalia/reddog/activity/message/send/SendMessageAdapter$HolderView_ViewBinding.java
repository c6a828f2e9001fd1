/*
 * Holds the view lookups for one SendMessageAdapter.HolderView: the constructor fills the holder's
 * seven view fields from the inflated row, and unbind later clears them all. Every lookup is
 * optional, so a field is left null when the row layout has no view with that id.
 */
package com.valtalia.reddog.activity.message.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class SendMessageAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null so that a second call can be
   * detected.
   */
  private SendMessageAdapter.HolderView target;

  @UiThread
  public SendMessageAdapter$HolderView_ViewBinding(SendMessageAdapter.HolderView target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class; the quoted text
    // only names the field in error messages.
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.layout_g = Utils.findOptionalViewAsType(source, R.id.layout_g, "field 'layout_g'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.layout_me = Utils.findOptionalViewAsType(source, R.id.layout_me, "field 'layout_me'", LinearLayout.class);
    target.img_head_me = Utils.findOptionalViewAsType(source, R.id.img_head_me, "field 'img_head_me'", ImageView.class);
    target.txt_detail_me = Utils.findOptionalViewAsType(source, R.id.txt_detail_me, "field 'txt_detail_me'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageAdapter.HolderView target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_time = null;
    target.layout_g = null;
    target.img_head = null;
    target.txt_detail = null;
    target.layout_me = null;
    target.img_head_me = null;
    target.txt_detail_me = null;
  }
}
