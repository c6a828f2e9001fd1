/*
 * Fills and clears the six view fields of HotSpotAdapter.HolderView for one item view. The
 * constructor finds each id inside the given view and casts it to the field's widget type. unbind
 * nulls the same fields and drops the holder reference, so the bindings can be released once only.
 */
package com.valtalia.reddog.activity.release.hotspot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class HotSpotAdapter$HolderView_ViewBinding implements Unbinder {
  private HotSpotAdapter.HolderView target;

  @UiThread
  public HotSpotAdapter$HolderView_ViewBinding(HotSpotAdapter.HolderView target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the id is not in the layout instead of throwing,
    // which matches the @Nullable fields.
    target.item_content = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'item_content'", LinearLayout.class);
    target.img_head = Utils.findOptionalViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_detail = Utils.findOptionalViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotAdapter.HolderView target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.item_content = null;
    target.img_head = null;
    target.img_shop = null;
    target.txt_detail = null;
    target.txt_name = null;
    target.txt_time = null;
  }
}
