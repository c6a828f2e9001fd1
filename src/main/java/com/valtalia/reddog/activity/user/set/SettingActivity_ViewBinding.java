/*
 * Connects SettingActivity's three buttons to its click methods and later disconnects them. The
 * constructor finds each button in the source view, keeps it in a field and sets a debouncing
 * listener that calls the matching method. unbind reverses this and may run only once.
 */
package com.valtalia.reddog.activity.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewBtAbout;

  private View viewBtLogout;

  private View viewBtAddress;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, lookups search the whole window's decor view, so the content must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.bt_about, "method 'setBtAbout'");
    viewBtAbout = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    viewBtLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_address, "method 'onViewClicked'");
    viewBtAddress = view;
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
    SettingActivity target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared before the fields so the views stop holding callbacks that reference
    // the activity.
    viewBtAbout.setOnClickListener(null);
    viewBtAbout = null;
    viewBtLogout.setOnClickListener(null);
    viewBtLogout = null;
    viewBtAddress.setOnClickListener(null);
    viewBtAddress = null;
  }
}
