/*
 * Binds the three views and both buttons' click handlers of AddressSelectActivity. The constructor
 * fills the activity's fields from the layout and routes both buttons to its onClick, and unbind
 * reverses this. A second unbind call throws.
 */
package com.valtalia.reddog.activity.address.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valtalia.reddog.R;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  private AddressSelectActivity target;

  private View btnSelectAddressView;

  private View btnOkView;

  @UiThread
  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    // The window's decor view is used as the root, so lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or has the wrong type, naming the field in
    // the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.rdg_range = Utils.findRequiredViewAsType(source, R.id.rdg_range, "field 'rdg_range'", RadioGroup.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_address, "method 'onClick'");
    btnSelectAddressView = view;
    // Both buttons share a single handler, and onClick tells them apart by view id. The debouncing
    // listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMapView = null;
    target.rdg_range = null;
    target.txt_address = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    btnSelectAddressView.setOnClickListener(null);
    btnSelectAddressView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
