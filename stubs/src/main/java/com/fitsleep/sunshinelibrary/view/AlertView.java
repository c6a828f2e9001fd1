// Stand-in for sunshinelibrary's AlertView (replaces the library's alert dialog view): title, message, an extra view and buttons; a button calls onItemClick(this, position).
package com.fitsleep.sunshinelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

public class AlertView {
    public enum Style {
        Alert
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final FrameLayout extHolder;
    private final OnItemClickListener listener;

    /**
     * Buttons are numbered from 0: the destructive ones first, then the others. The cancel button is -1.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            content.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(Color.DKGRAY);
            content.addView(msgView);
        }
        extHolder = new FrameLayout(context);
        content.addView(extHolder);
        LinearLayout buttons = new LinearLayout(context);
        if (cancel != null) {
            addButton(buttons, cancel, -1);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(buttons, text, position++).setTextColor(Color.RED);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(buttons, text, position++);
            }
        }
        content.addView(buttons);
        FrameLayout root = new FrameLayout(context);
        root.addView(content);
        dialog.setContentView(root);
    }

    private Button addButton(LinearLayout row, String text, final int position) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void addExtView(View view) {
        extHolder.addView(view);
    }

    /** Lifts the dialog's content by this many pixels, e.g. above the soft keyboard. */
    public void setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.bottomMargin = marginBottom;
        content.setLayoutParams(params);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
