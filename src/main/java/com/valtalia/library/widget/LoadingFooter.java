package com.valtalia.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a paged list: a spinner while more pages exist, a note at the end.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing loaded yet: the row stays empty. */
        Normal,
        /** No more pages. */
        TheEnd,
        /** More pages exist; the next one loads when this row is reached. */
        Loading
    }

    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(14);
        mTextView.setPadding(padding / 2, 0, 0, 0);
        addView(mTextView);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText("加载中...");
                break;
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("没有更多了");
                break;
            default:
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText("");
                break;
        }
    }
}
