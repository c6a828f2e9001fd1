/*
 * Connects GuideActivity's annotated fields to views found by id, either under the window's decor
 * view or under a given root, and sends clicks on iv_qx to setIvQx. unbind clears the fields and
 * the click listener, and it can run only once.
 */
package com.valtalia.reddog.activity.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View ivQxView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rdg_progress = Utils.findRequiredViewAsType(source, R.id.rdg_progress, "field 'rdg_progress'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_qx, "field 'ivQx' and method 'setIvQx'");
    target.ivQx = Utils.castView(view, R.id.iv_qx, "field 'ivQx'", TextView.class);
    // Kept so unbind can detach the click listener from this exact view.
    ivQxView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which keeps
    // MainActivity from being started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIvQx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rdg_progress = null;
    target.ivQx = null;

    ivQxView.setOnClickListener(null);
    ivQxView = null;
  }
}
