/*
 * Binds ShareActivity's four display fields and three buttons to the layout and releases them on
 * unbind. The wx and pyq buttons both call onShareClick with the clicked view, which switches on
 * its id, while the proxy button calls onBtnProxy. Each button is kept in a field only so that
 * unbind can remove its listener.
 */
package com.valtalia.reddog.activity.user.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewBtnProxy;

  private View viewBtnShareWx;

  private View viewBtnSharePyq;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Without a source view the whole window is searched, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view is not
    // of the given class.
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    target.img_qr_head = Utils.findRequiredViewAsType(source, R.id.img_qr_head, "field 'img_qr_head'", ImageView.class);
    target.txt_nick_name = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
    target.ivQrZxing = Utils.findRequiredViewAsType(source, R.id.iv_qr_zxing, "field 'ivQrZxing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_proxy, "method 'onBtnProxy'");
    viewBtnProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnProxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wx, "method 'onShareClick'");
    viewBtnShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onShareClick tell the two share buttons apart by id.
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_pyq, "method 'onShareClick'");
    viewBtnSharePyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null and listeners removed, so neither the activity nor the views keep
    // references to each other.
    target.layout_share = null;
    target.img_qr_head = null;
    target.txt_nick_name = null;
    target.ivQrZxing = null;

    viewBtnProxy.setOnClickListener(null);
    viewBtnProxy = null;
    viewBtnShareWx.setOnClickListener(null);
    viewBtnShareWx = null;
    viewBtnSharePyq.setOnClickListener(null);
    viewBtnSharePyq = null;
  }
}
