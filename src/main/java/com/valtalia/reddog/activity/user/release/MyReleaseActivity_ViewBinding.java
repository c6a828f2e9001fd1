/*
 * Resolves MyReleaseActivity's recycler_view in the constructor and throws if it is absent or not
 * a RecyclerView. unbind nulls the held target and then the field.
 */
package com.valtalia.reddog.activity.user.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

/**
 * Binds MyReleaseActivity's recycler_view, and clears it again in unbind.
 */
public class MyReleaseActivity_ViewBinding implements Unbinder {
  private MyReleaseActivity target;

  @UiThread
  public MyReleaseActivity_ViewBinding(MyReleaseActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so that, once unbind has run, this binding holds no
    // reference to the activity.
    this.target = null;

    target.recycler_view = null;
  }
}
