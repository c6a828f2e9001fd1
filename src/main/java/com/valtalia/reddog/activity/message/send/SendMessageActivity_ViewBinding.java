/*
 * Binds the chat screen's refresh layout, list, text box and send button, failing at once if any
 * is missing, and routes send taps to onSendClick. unbind clears the fields and detaches the click
 * handler.
 */
package com.valtalia.reddog.activity.message.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  private View btnSend;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    // With no root given, the window's decor view is searched, since it holds the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
    this.target = target;

    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    btnSend = view;
    // The debouncing listener drops repeat clicks that arrive before the first one is handled,
    // which guards against a double send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
    target.txt_message = null;

    // The listener is also removed from the button, because it holds target and would otherwise
    // outlive the binding.
    btnSend.setOnClickListener(null);
    btnSend = null;
  }
}
