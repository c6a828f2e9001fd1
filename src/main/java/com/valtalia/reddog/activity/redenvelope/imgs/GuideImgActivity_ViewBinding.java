/*
 * Binds the activity's pager and dot group to its fields and sends back-button clicks to
 * onBtnBackClick. The binding must be built after the layout is set. unbind clears the fields and
 * the click listener, and it throws if it is called a second time.
 */
package com.valtalia.reddog.activity.redenvelope.imgs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class GuideImgActivity_ViewBinding implements Unbinder {
  private GuideImgActivity target;

  private View btnBackView;

  @UiThread
  public GuideImgActivity_ViewBinding(GuideImgActivity target) {
    // The window's decor view serves as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideImgActivity_ViewBinding(final GuideImgActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rdg_progress = Utils.findRequiredViewAsType(source, R.id.rdg_progress, "field 'rdg_progress'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    btnBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideImgActivity target = this.target;
    // Guards against a second unbind; target is nulled first so any later call takes this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rdg_progress = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
