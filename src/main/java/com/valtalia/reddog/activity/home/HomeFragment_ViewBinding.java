/*
 * Connects HomeFragment to its layout: the constructor looks up the map view and the refresh
 * button in the source view and attaches debounced click listeners that call refresh,
 * onBtnInviteClick, onBtnPyqClick and location on the fragment. The clicked views are kept so
 * unbind can detach their listeners and clear the fragment's view fields.
 */
package com.valtalia.reddog.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valtalia.reddog.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View btnRefreshView;
  private View btnInviteView;
  private View btnPyqView;
  private View btnLocationView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    View view;
    // The refresh view is both assigned to the field and given a click listener, so it is found
    // once and the local is reused.
    target.btn_refresh = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'refresh'"), R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    btnRefreshView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks so one tap triggers refresh only
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.refresh();
          }
        });
      (btnInviteView = Utils.findRequiredView(source,R.id.btn_invite,"method 'onBtnInviteClick'")).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
                    target.onBtnInviteClick();
                  }
              });
      (btnPyqView =  Utils.findRequiredView(source,R.id.btn_pyq,"method 'onBtnPyqClick'")).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onBtnPyqClick();
          }
      });
      (btnLocationView = Utils.findRequiredView(source,R.id.btn_location,"method 'location'")).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.location();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.btn_refresh = null;

    // Removing the listeners ensures the views no longer refer to the fragment after unbinding.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
    btnPyqView.setOnClickListener(null);
    btnPyqView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
  }
}
