/*
 * Looks up GroupBuyItemFragment's swipe-refresh layout and RecyclerView in the given root and
 * assigns them to its fields; unbind clears them so the fragment holds no views afterwards.
 */
package com.valtalia.reddog.activity.groupbuy.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

/**
 * Binds GroupBuyItemFragment's layout_refresh and recycler_view, and clears them again in unbind.
 */
public class GroupBuyItemFragment_ViewBinding implements Unbinder {
  private GroupBuyItemFragment target;

  @UiThread
  public GroupBuyItemFragment_ViewBinding(GroupBuyItemFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing in source or the view is not of
    // the requested class.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
