/*
 * Fills a FansAdapter.HolderView's three view fields from a row view and later clears them. Each
 * lookup is optional, so an id missing from the given view leaves its field null instead of
 * failing. This is what makes the holder also usable for header and footer views.
 */
package com.valtalia.reddog.activity.user.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class FansAdapter$HolderView_ViewBinding implements Unbinder {
  private FansAdapter.HolderView target;

  @UiThread
  public FansAdapter$HolderView_ViewBinding(FansAdapter.HolderView target, View source) {
    this.target = target;

    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.HolderView target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_content = null;
    target.img_head = null;
    target.txt_name = null;
  }
}
