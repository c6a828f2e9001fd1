/*
 * Builds the loading dialog that BaseSubscriber shows while a call runs, entirely in code with no
 * layout resource.
 */
package com.valtalia.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialogs built in code.
 */
public class AlertUtils {

    /**
     * A loading dialog: a spinner and, when msg is not empty, the text beside it.
     */
    public static Dialog getLoadingDialog(Context context, String msg) {
        // Sizes are dp turned into pixels, e.g. at density 2 the 16 dp padding becomes 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.DKGRAY);
            // The size is in sp.
            text.setTextSize(15);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }

        Dialog dialog = new Dialog(context);
        // This must come before setContentView, as Android refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Taps outside leave it open; dismiss or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the white
            // rounded layout shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
