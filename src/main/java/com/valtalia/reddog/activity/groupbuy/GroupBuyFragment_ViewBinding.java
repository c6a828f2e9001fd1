/*
 * Looks up GroupBuyFragment's pager and tab views in the given root view and stores them in its
 * fields; unbind empties those fields again and may run only once.
 */
package com.valtalia.reddog.activity.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

/**
 * Binds GroupBuyFragment's view_pager and layout_tab, and clears them again in unbind.
 */
public class GroupBuyFragment_ViewBinding implements Unbinder {
  private GroupBuyFragment target;

  @UiThread
  public GroupBuyFragment_ViewBinding(GroupBuyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.layout_tab = null;
  }
}
