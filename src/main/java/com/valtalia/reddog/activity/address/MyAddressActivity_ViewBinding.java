/*
 * Wires MyAddressActivity's views: it looks up the recycler view and the add button in the given
 * root, and routes add-button clicks to onAddAddressClick through a debouncing listener. unbind
 * clears these references and the listener, and a second call throws.
 */
package com.valtalia.reddog.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;
import com.valtalia.reddog.view.ItemRemoveRecyclerView;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View btnAddView;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // The window's decor view is the root, so the activity's content must be set before this is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", ItemRemoveRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddAddressClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
