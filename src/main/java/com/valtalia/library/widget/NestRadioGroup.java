/*
 * Keeps one RadioButton checked among all those found below the group, at any depth. Each added
 * child's subtree is searched, and every RadioButton in it gets one shared listener. A check by
 * the user or by check() reaches setCheckedId, which unchecks the previous button, found again by
 * id, then informs the group's listener.
 */
package com.valtalia.library.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit anywhere below it, also inside nested layouts. Checking
 * one unchecks the others and reports its id.
 */
public class NestRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    private boolean mSettingChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks are ignored. The flag also keeps the group's own uncheck of the previous
            // button from being treated as a new choice.
            if (!mSettingChecked && isChecked) {
                setCheckedId(button.getId());
            }
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only direct children raise this callback, so only buttons already inside a
                // child's subtree when it is added get tracked.
                trackRadioButtons(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Checks the RadioButton with this id. Checking the one already checked does nothing.
     */
    public void check(int id) {
        // findViewById searches the whole subtree, so nested buttons are reached; an id of any
        // other view is ignored.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    private void trackRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A real id is needed because setCheckedId finds the previous button again by id.
            if (button.getId() == View.NO_ID) {
                button.setId(ViewCompat.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // When several buttons start checked, each one met unchecks the one before it, so the
            // last in tree order stays checked.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // E.g. with A checked, tapping B unchecks A, stores B's id and passes it to the listener.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            View previous = findViewById(mCheckedId);
            if (previous instanceof RadioButton) {
                mSettingChecked = true;
                ((RadioButton) previous).setChecked(false);
                mSettingChecked = false;
            }
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
