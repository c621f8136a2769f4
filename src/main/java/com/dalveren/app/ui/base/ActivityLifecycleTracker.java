/*
 * Keeps a record of each activity the application reports, with when the record was made and its
 * latest lifecycle state, and from that answers which activity is in front and which web page
 * screen is newest. The platform's callbacks fill activityRecords, and destroy drops an entry.
 * Resume, pause and stop each recompute resumedActivity by scanning every record. When the front
 * activity is an ActivityHolder, the React instance manager is told it resumed.
 */
package com.dalveren.app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.webview.WebPageContainer;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.react.sdk.activity.ActivityHolder;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keys are held weakly, so a collected activity leaves the map even without a destroy
     * callback. Activities created before this tracker was registered never get a record, and
     * state calls for them are ignored.
     */
    public Map<Activity, ActivityRecord> activityRecords = new WeakHashMap<>();
    /**
     * Recomputed by updateResumedActivity; null when no record is in RESUMED state.
     */
    public Activity resumedActivity = null;

    public enum ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }

    public static class ActivityRecord {
        /**
         * Stamped when onActivityCreated builds the record, so it orders activities by creation,
         * not by when they were last shown.
         */
        public long createdTime = System.currentTimeMillis();
        public ActivityState state = ActivityState.CREATED;
    }

    /**
     * Keeps the WebPageContainer with the largest createdTime. With records at 1000 and 2000 it
     * returns the 2000 one; on a tie the first one seen wins, and with none it returns null.
     */
    public WebPageContainer findLatestWebView() {
        long createdTime = 0;
        WebPageContainer latestActivity = null;
        for (Map.Entry<Activity, ActivityRecord> record : this.activityRecords.entrySet()) {
            if (record.getValue().createdTime > createdTime && (record.getKey() instanceof WebPageContainer)) {
                createdTime = ((ActivityRecord) record.getValue()).createdTime;
                latestActivity = (WebPageContainer) record.getKey();
            }
        }
        return latestActivity;
    }

    /**
     * Same scan as findLatestWebView, limited to WebPageActivity instances.
     */
    public WebPageActivity findLatestWeb2View() {
        long createdTime = 0;
        WebPageActivity latestActivity = null;
        for (Map.Entry<Activity, ActivityRecord> record : this.activityRecords.entrySet()) {
            if (record.getValue().createdTime > createdTime && (record.getKey() instanceof WebPageActivity)) {
                createdTime = ((ActivityRecord) record.getValue()).createdTime;
                latestActivity = (WebPageActivity) record.getKey();
            }
        }
        return latestActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activityRecords.put(activity, new ActivityRecord());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityRecord record = (ActivityRecord) this.activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.STARTED;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities for which AppUtils.getReactHost returns non-null skip this update.
        // onActivityResumedState is public for other callers.
        if (AppUtils.getReactHost(activity) == null) {
            onActivityResumedState(activity);
        }
    }

    public void onActivityResumedState(Activity activity) {
        ActivityRecord record = (ActivityRecord) this.activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.RESUMED;
        }
        updateResumedActivity();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (AppUtils.getReactHost(activity) == null) {
            onActivityPausedState(activity);
        }
    }

    public void onActivityPausedState(Activity activity) {
        ActivityRecord record = (ActivityRecord) this.activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.PAUSED;
        }
        updateResumedActivity();
    }

    public final void updateResumedActivity() {
        // Starting from null and -1 means any RESUMED record wins the first comparison, while
        // having no RESUMED record leaves null. Of several, the most recently created is chosen,
        // e.g. one made at 500 beats one made at 300.
        this.resumedActivity = null;
        long createdTime = -1;
        for (Map.Entry<Activity, ActivityRecord> record : this.activityRecords.entrySet()) {
            ActivityRecord info = (ActivityRecord) record.getValue();
            if (info.state == ActivityState.RESUMED && info.createdTime > createdTime) {
                this.resumedActivity = (Activity) record.getKey();
                createdTime = info.createdTime;
            }
        }
        // The manager is told this activity resumed, and so is the current React context when it
        // points at another activity, so both end up holding it.
        if (this.resumedActivity instanceof ActivityHolder) {
            ReactInstanceManager reactInstanceManager = ReactApplication.get().component.getReactInstanceManager();
            reactInstanceManager.onHostResume(this.resumedActivity);
            if (reactInstanceManager.getCurrentReactContext() != null && reactInstanceManager.getCurrentReactContext().getCurrentActivity() != this.resumedActivity) {
                reactInstanceManager.getCurrentReactContext().onHostResume(this.resumedActivity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityRecord record = (ActivityRecord) this.activityRecords.get(activity);
        if (record != null) {
            record.state = ActivityState.STOPPED;
        }
        updateResumedActivity();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activityRecords.remove(activity);
    }
}
