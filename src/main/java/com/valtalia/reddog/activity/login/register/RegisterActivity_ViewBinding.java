/*
 * Connects RegisterActivity to its layout. The constructor finds each required view by id, stores
 * it in the matching activity field, and installs debouncing click listeners that forward to
 * onBtCodeClicked, onSignInClicked and onViewClicked. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.valtalia.reddog.activity.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.library.widget.SecurityCodeView;
import com.valtalia.reddog.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btCodeClickView;
  private View signInClickView;
  private View protocolClickView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is cast into the activity field and also kept so unbind
    // can detach its listener.
    View view;
    target.txt_code_to_phone = Utils.findRequiredViewAsType(source, R.id.txt_code_to_phone, "field 'txt_code_to_phone'", TextView.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onBtCodeClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    btCodeClickView = view;
    // The debouncing listener filters rapid repeat taps before calling the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onSignInClicked'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", Button.class);
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_code_to_phone = null;
    target.txt_code = null;
    target.btCode = null;
    target.signIn = null;
    target.tvProtocol = null;

    // Detaching the listeners drops their references to the activity, whose handlers they call.
    btCodeClickView.setOnClickListener(null);
    btCodeClickView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
  }
}
