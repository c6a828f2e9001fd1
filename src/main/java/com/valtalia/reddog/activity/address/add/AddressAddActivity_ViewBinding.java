/*
 * Binds the four text fields of AddressAddActivity from the given root and attaches debouncing
 * click listeners: the area field calls onClick with the clicked view, and the save button calls
 * onBtnSaveClick. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. unbind nulls the fields, removes both listeners, and throws if called a second time.
 */
package com.valtalia.reddog.activity.address.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View txtAreaView;

  private View btnSaveView;

  @UiThread
  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_area, "field 'txt_area' and method 'onClick'");
    // The same view is kept both as the field and in txtAreaView, so unbind can still remove its
    // listener after the field is nulled.
    target.txt_area = Utils.castView(view, R.id.txt_area, "field 'txt_area'", TextView.class);
    txtAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_phone = null;
    target.txt_area = null;
    target.txt_address = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    txtAreaView.setOnClickListener(null);
    txtAreaView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
