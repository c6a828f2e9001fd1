/*
 * Butter Knife binding for QrActivity: the constructor looks up the three views by id and assigns
 * them to the activity's fields, and unbind clears them again.
 */
package com.valtalia.reddog.activity.user.share.qr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class QrActivity_ViewBinding implements Unbinder {
    private QrActivity target;

    @UiThread
    public QrActivity_ViewBinding(QrActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrActivity_ViewBinding(QrActivity target, View source) {
        this.target = target;

        target.img_qr_head = Utils.findRequiredViewAsType(source, R.id.img_qr_head, "field 'img_qr_head'", ImageView.class);
        target.txt_nick_name = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
        target.ivQrZxing = Utils.findRequiredViewAsType(source, R.id.iv_qr_zxing, "field 'ivQrZxing'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_qr_head = null;
        target.txt_nick_name = null;
        target.ivQrZxing = null;
    }
}
