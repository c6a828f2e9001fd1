/*
 * Looks up the fragment's TabLayout and ViewPager in the root view when the binding is built.
 * unbind clears the stored target before it touches the fields, so a repeated unbind throws
 * instead of nulling the fields twice.
 */
package com.valtalia.reddog.activity.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

/**
 * Binds ReleaseAndHotSpotFragment's layout_tab and view_pager, and clears them again in unbind.
 */
public class ReleaseAndHotSpotFragment_ViewBinding implements Unbinder {
  private ReleaseAndHotSpotFragment target;

  @UiThread
  public ReleaseAndHotSpotFragment_ViewBinding(ReleaseAndHotSpotFragment target, View source) {
    this.target = target;

    // Both lookups must succeed. Each one throws when its id is missing or the view has another
    // type, so a layout without the pager fails at bind time.
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseAndHotSpotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_tab = null;
    target.view_pager = null;
  }
}
