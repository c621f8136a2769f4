/*
 * Keeps one shared stack of activities and reads from its top: the last element is the top, and
 * the element below it is the previous activity. popActivity removes a given activity and logs the
 * new size. The constructor is private, so the only instance is Holder.INSTANCE.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Stack;

public class ActivityStack {

    public static final String TAG = "d";
    public Stack<Activity> activityStack = new Stack<>();

    public Activity getTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.lastElement();
        }
        return null;
    }

    public Activity getPreviousActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            if (activityStack.size() >= 2) {
                // With three activities, size() - 2 = 1 picks the middle one, just below the top;
                // with one activity the size check returns null instead.
                return activityStack.elementAt(activityStack.size() - 2);
            }
        }
        return null;
    }

    public void popActivity(Activity activity) {
        if (activityStack != null) {
            MediaUtils.logDebug(TAG, "popActivity: pop activity = " +
                activity.getClass().getSimpleName());
            activityStack.remove(activity);
            MediaUtils.logDebug(TAG, "popActivity: cur stack size = " + activityStack.size());
        }
    }

    private ActivityStack() {

    }

    public static final class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

}
