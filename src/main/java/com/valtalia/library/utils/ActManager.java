package com.valtalia.library.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. The app's BaseActivity adds each activity in onCreate and removes
 * it in onDestroy.
 */
public class ActManager {

    private static final ActManager INSTANCE = new ActManager();

    private final Stack<Activity> mActivities = new Stack<>();
    private OnFinishAllActivity mOnFinishAllActivity;

    private ActManager() {
    }

    public static ActManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void addFinishAllActivityListener(OnFinishAllActivity listener) {
        mOnFinishAllActivity = listener;
    }

    /**
     * Finishes every open activity except the top one, which is handed to the listener (null when
     * none is open).
     */
    public void finishAllActivityAndWelcome() {
        Activity top = mActivities.isEmpty() ? null : mActivities.peek();
        List<Activity> others = new ArrayList<>(mActivities);
        for (Activity activity : others) {
            if (activity != top && !activity.isFinishing()) {
                activity.finish();
            }
        }
        if (mOnFinishAllActivity != null) {
            mOnFinishAllActivity.onFinishAllActivity(top);
        }
    }

    public interface OnFinishAllActivity {
        void onFinishAllActivity(Activity activity);
    }
}
