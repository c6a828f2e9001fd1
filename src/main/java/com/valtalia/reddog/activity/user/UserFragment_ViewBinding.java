/*
 * Wires UserFragment's three header views by id and sends clicks from ten entry views through one
 * listener to onEntryClick. unbind nulls the header fields, removes the listener from each stored
 * entry view and drops the array; a second unbind throws.
 */
package com.valtalia.reddog.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

/**
 * Binds UserFragment's header views and wires every entry to onEntryClick; unbind clears them.
 */
public class UserFragment_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.layout_user, R.id.btn_my_release, R.id.btn_my_group_buy,
      R.id.btn_red_log, R.id.btn_wallet, R.id.btn_vip, R.id.btn_share, R.id.btn_qr, R.id.btn_scan, R.id.btn_setting};

  private UserFragment target;

  /**
   * Sized from CLICK_IDS, so clickViews[i] is the view for CLICK_IDS[i]. The views are kept so
   * that unbind can remove each listener.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_invitation_code = Utils.findRequiredViewAsType(source, R.id.txt_user_invitation_code, "field 'txt_user_invitation_code'", TextView.class);
    // A single listener is shared by all ten views. It forwards the clicked view, so onEntryClick
    // can switch on its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEntryClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Throws if any id is absent from source, so a layout that lacks one entry fails at bind
      // time.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onEntryClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_user_head = null;
    target.txt_user_name = null;
    target.txt_user_invitation_code = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
