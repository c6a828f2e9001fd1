/*
 * Binds one address row's name, phone, address and default-marker views into a
 * MyAddressAdapter.HolderView and clears them on unbind. Each lookup is optional, so a missing id
 * leaves the field null instead of throwing; header and footer holders use the same class with
 * other layouts.
 */
package com.valtalia.reddog.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class MyAddressAdapter$HolderView_ViewBinding implements Unbinder {
  private MyAddressAdapter.HolderView target;

  @UiThread
  public MyAddressAdapter$HolderView_ViewBinding(MyAddressAdapter.HolderView target, View source) {
    this.target = target;

    target.txt_name = Utils.findOptionalViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_phone = Utils.findOptionalViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_address = Utils.findOptionalViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.img_default = Utils.findOptionalViewAsType(source, R.id.img_default, "field 'img_default'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressAdapter.HolderView target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_phone = null;
    target.txt_address = null;
    target.img_default = null;
  }
}
