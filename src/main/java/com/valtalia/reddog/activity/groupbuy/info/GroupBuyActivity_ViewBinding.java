/*
 * Connects GroupBuyActivity to its layout: the constructor finds each required view, assigns the
 * activity's view fields and attaches debounced click listeners to five views, which forward to
 * the activity's handlers. unbind reverses this once, clearing the fields and listeners, and
 * throws if it is called a second time.
 */
package com.valtalia.reddog.activity.groupbuy.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class GroupBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings have already been released.
   */
  private GroupBuyActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View btnAttentionView;

  private View btnBackView;

  private View btnBuyView;

  private View btnUserView;

  private View btnSendMessageView;

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target) {
    // Looks views up from the window's decor view, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyActivity_ViewBinding(final GroupBuyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.view_pager_img = Utils.findRequiredViewAsType(source, R.id.view_pager_img, "field 'view_pager_img'", ViewPager.class);
    target.txt_position = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'txt_position'", TextView.class);
    // btn_attention is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btn_attention' and method 'onAttentionClick'");
    target.btn_attention = Utils.castView(view, R.id.btn_attention, "field 'btn_attention'", TextView.class);
    btnAttentionView = view;
    // DebouncingOnClickListener ignores rapid repeat taps on the bound views, so one quick double
    // tap does not send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClick();
      }
    });
    // The back, buy, user and message views only carry click handlers, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBtnBuyClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user, "method 'onBtnUserClick'");
    btnUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "method 'onSendMessageClick'");
    btnSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // would fail.
    target.txt_title = null;
    target.txt_price = null;
    target.img_head = null;
    target.txt_user_name = null;
    target.webview = null;
    target.view_pager_img = null;
    target.txt_position = null;
    target.btn_attention = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // target.
    btnAttentionView.setOnClickListener(null);
    btnAttentionView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnUserView.setOnClickListener(null);
    btnUserView = null;
    btnSendMessageView.setOnClickListener(null);
    btnSendMessageView = null;
  }
}
