/*
 * Finds the receive list and the summary text by id under the given root and stores them into the
 * activity. unbind nulls both fields and rejects a second call.
 */
package com.valtalia.reddog.activity.redenvelope.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class RedReceiveActivity_ViewBinding implements Unbinder {
  private RedReceiveActivity target;

  @UiThread
  public RedReceiveActivity_ViewBinding(RedReceiveActivity target) {
    // Lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedReceiveActivity_ViewBinding(RedReceiveActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type, so a broken
    // layout fails when the activity binds rather than later.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tvLqText = Utils.findRequiredViewAsType(source, R.id.tv_lq_text, "field 'tvLqText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.recycler_view = null;
    target.tvLqText = null;
  }
}
