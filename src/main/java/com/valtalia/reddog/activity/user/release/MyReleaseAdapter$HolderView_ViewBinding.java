/*
 * Attaches the row views of a MyReleaseAdapter.HolderView and detaches them again. The constructor
 * looks up each id in the given root view and stores the match in the holder's field, or null when
 * it is absent. unbind nulls the same fields and may run only once.
 */
package com.valtalia.reddog.activity.user.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class MyReleaseAdapter$HolderView_ViewBinding implements Unbinder {
  private MyReleaseAdapter.HolderView target;

  @UiThread
  public MyReleaseAdapter$HolderView_ViewBinding(MyReleaseAdapter.HolderView target, View source) {
    this.target = target;

    // Optional lookups do not fail on a missing id, which matches the nullable holder fields.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_day = Utils.findOptionalViewAsType(source, R.id.txt_day, "field 'txt_day'", TextView.class);
    target.txt_month = Utils.findOptionalViewAsType(source, R.id.txt_month, "field 'txt_month'", TextView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseAdapter.HolderView target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img_head = null;
    target.txt_day = null;
    target.txt_month = null;
    target.txt_detail = null;
  }
}
