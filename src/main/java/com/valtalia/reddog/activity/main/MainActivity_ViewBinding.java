/*
 * Connects MainActivity's pager, menu radio group and message badge fields to views found by id in
 * the given root. unbind clears them again and throws if called a second time.
 */
package com.valtalia.reddog.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.library.widget.NestRadioGroup;
import com.valtalia.library.widget.NoScrollViewPager;
import com.valtalia.reddog.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
    target.rg_main_menu = Utils.findRequiredViewAsType(source, R.id.rg_main_menu, "field 'rg_main_menu'", NestRadioGroup.class);
    target.img_message_has_new = Utils.findRequiredViewAsType(source, R.id.img_message_has_new, "field 'img_message_has_new'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails at once instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewpager = null;
    target.rg_main_menu = null;
    target.img_message_has_new = null;
  }
}
