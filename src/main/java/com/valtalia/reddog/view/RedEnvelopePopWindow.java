/*
 * Fills a full-screen, dimmed popup with one envelope's avatar and name. Open passes the
 * envelope's id to the caller's listener and then dismisses the popup. Close only dismisses.
 */
package com.valtalia.reddog.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalia.reddog.R;
import com.valtalia.reddog.bean.RedEnvelopeBean;
import com.valtalia.reddog.utils.GlideUtils;

/**
 * A red envelope found on the map: the sender's avatar and name, and the button that opens it.
 */
public class RedEnvelopePopWindow extends PopupWindow {

    public RedEnvelopePopWindow(Activity activity, final RedEnvelopeBean bean, final OnOpenClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_red_envelope, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Being focusable and touchable outside also lets the back key or a touch outside dismiss
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);

        GlideUtils.loadImg(activity, (ImageView) contentView.findViewById(R.id.img_head), bean.getAvatar());
        ((TextView) contentView.findViewById(R.id.txt_name)).setText(bean.getRealName());
        contentView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and must not be null.
                listener.onOpenClick(bean.getId());
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        // At START|TOP with no offset, the popup covers the anchor's whole window from its corner.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, 0, 0);
    }

    public interface OnOpenClickListener {
        void onOpenClick(int id);
    }
}
