/*
 * Connects ReleaseFragment's annotated fields and click handler to views in an inflated layout.
 * The constructor looks up each required view by id, casts it into the matching field, and routes
 * both buttons' clicks to the fragment's onClick through Butterknife's debouncing listener. unbind
 * undoes all of this and can run only once for each binding.
 */
package com.valtalia.reddog.activity.release.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class ReleaseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks an unbind that has already
   * run.
   */
  private ReleaseFragment target;

  /**
   * The button views are kept so unbind can take their listeners off again.
   */
  private View addressSelectView;
  private View sendView;

  @UiThread
  public ReleaseFragment_ViewBinding(final ReleaseFragment target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", ScrollView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", EditText.class);
    target.txt_redenvelope_money = Utils.findRequiredViewAsType(source, R.id.txt_redenvelope_money, "field 'txt_redenvelope_money'", EditText.class);
    target.txt_range = Utils.findRequiredViewAsType(source, R.id.txt_range, "field 'txt_range'", TextView.class);
    target.txt_redenvelope_money_one = Utils.findRequiredViewAsType(source, R.id.txt_redenvelope_money_one, "field 'txt_redenvelope_money_one'", TextView.class);
    target.chk_top = Utils.findRequiredViewAsType(source, R.id.chk_top, "field 'chk_top'", CheckBox.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_address_select, "method 'onClick'");
    addressSelectView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons share the fragment's onClick, which tells them apart by view id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views from this layout after unbinding.
    target.recyclerView = null;
    target.layout_bg = null;
    target.txt_count = null;
    target.txt_redenvelope_money = null;
    target.txt_range = null;
    target.txt_redenvelope_money_one = null;
    target.chk_top = null;
    target.txt_money = null;
    target.txt_detail = null;

    // Removes the click listeners, which refer back to the fragment, before the button references
    // are dropped.
    addressSelectView.setOnClickListener(null);
    addressSelectView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
