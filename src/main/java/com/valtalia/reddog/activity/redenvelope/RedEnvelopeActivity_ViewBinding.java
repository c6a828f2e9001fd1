/*
 * Wires RedEnvelopeActivity's annotated fields and click methods to the views in its layout, and
 * clears them again on unbind. The constructor looks up each required view under the given root
 * and casts it into the matching field. For clickable views it also installs a debouncing listener
 * that calls the activity method, and keeps those views in fields so unbind can remove the
 * listeners. unbind may run only once: a second call throws, because target is already null.
 */
package com.valtalia.reddog.activity.redenvelope;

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
import com.valtalia.reddog.view.LaybelLayout;

public class RedEnvelopeActivity_ViewBinding implements Unbinder {
  private RedEnvelopeActivity target;

  /**
   * These clickable views are held only so unbind can detach their listeners; btn_send_message,
   * btn_share and btn_receive have no field on the activity.
   */
  private View btnAttentionView;

  private View btnReceiveView;

  private View btnSendMessageView;

  private View btnShareView;

  private View imgAdView;

  private View imgHeadView;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(RedEnvelopeActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeActivity_ViewBinding(final RedEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'onBtnUserClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    imgHeadView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUserClick();
      }
    });
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.layout_img_head = Utils.findRequiredViewAsType(source, R.id.layout_img_head, "field 'layout_img_head'", LinearLayout.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    target.layout_img = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layout_img'", LaybelLayout.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'img_ad' and method 'onAdClick'");
    target.img_ad = Utils.castView(view, R.id.img_ad, "field 'img_ad'", ImageView.class);
    imgAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btn_attention' and method 'onAttentionClick'");
    target.btn_attention = Utils.castView(view, R.id.btn_attention, "field 'btn_attention'", TextView.class);
    btnAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClick();
      }
    });
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // A view with only a click method is found and kept for unbind, but it is not cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onSendMessageClick'");
    btnSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "method 'onToReceiveClick'");
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToReceiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeActivity target = this.target;
    // Guards against a second unbind; target is nulled first, so the check holds for every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.txt_money = null;
    target.layout_img_head = null;
    target.txt_detail = null;
    target.layout_img = null;
    target.txt_time = null;
    target.img_ad = null;
    target.btn_attention = null;
    target.txt_status = null;
    target.tvCount = null;

    // Listeners are removed so the views no longer reach the cleared activity through the
    // anonymous listeners.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    imgAdView.setOnClickListener(null);
    imgAdView = null;
    btnAttentionView.setOnClickListener(null);
    btnAttentionView = null;
    btnSendMessageView.setOnClickListener(null);
    btnSendMessageView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
  }
}
