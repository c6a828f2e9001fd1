/*
 * Butter Knife binding for UserInfoActivity: it finds the three views, assigns them to the
 * activity's fields and wires clicks on the avatar and name views to setIvUserHead and
 * setUserName. unbind reverses this, clearing the fields and detaching both listeners.
 */
package com.valtalia.reddog.activity.user.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtalia.reddog.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View imgUserHeadView;

    private View txtUserNameView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listeners can call its methods.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.txt_user_invitation_code = Utils.findRequiredViewAsType(source, R.id.txt_user_invitation_code, "field 'txt_user_invitation_code'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_user_head, "field 'img_user_head' and method 'setIvUserHead'");
        target.img_user_head = Utils.castView(view, R.id.img_user_head, "field 'img_user_head'", ImageView.class);
        imgUserHeadView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable
        // runs, then forwards to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvUserHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name' and method 'setUserName'");
        target.txt_user_name = Utils.castView(view, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
        txtUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUserName();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_user_invitation_code = null;
        target.img_user_head = null;
        target.txt_user_name = null;

        // Detaching the listeners drops their references to the activity.
        imgUserHeadView.setOnClickListener(null);
        imgUserHeadView = null;
        txtUserNameView.setOnClickListener(null);
        txtUserNameView = null;
    }
}
