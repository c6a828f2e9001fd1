/*
 * Wires LoginActivity's views and click handlers. It looks up each required view by ID, assigns
 * the activity's fields and installs debouncing click listeners that call signIn, onTvProtocol and
 * loginByWechat. The clicked views are kept in fields of this binding so unbind can detach their
 * listeners later. unbind also nulls the activity's fields and may run only once.
 */
package com.valtalia.reddog.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so its listener can be removed in unbind, since the activity has no field for the
   * WeChat button.
   */
  private View btnLoginWechatView;

  private View tvProtocolView;

  private View signInView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // The view is required; a missing ID fails with this description in the error message.
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'signIn'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", Button.class);
    signInView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one quick double tap does not
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onTvProtocol'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProtocol();
      }
    });
    // tv_xy is bound as a field only; its click listener is installed by the activity itself in
    // initWidget.
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'loginByWechat'");
    btnLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWechat();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.signIn = null;
    target.tvProtocol = null;
    target.tv_xy = null;

    // Detaching each listener stops these views from holding references to the activity after
    // unbinding.
    signInView.setOnClickListener(null);
    signInView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    btnLoginWechatView.setOnClickListener(null);
    btnLoginWechatView = null;
  }
}
