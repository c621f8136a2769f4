package com.ixtefen.android.appkit.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground: screens set it when they resume and clear it when they pause,
 * and crash and error handlers read it to show their dialog there. Held weakly, so a finished
 * activity is not kept alive.
 */
public final class BBCurrentActivityManager {
    private static final BBCurrentActivityManager instance = new BBCurrentActivityManager();

    /** The current activity, or null when none is in the foreground. */
    public volatile WeakReference<Activity> currentActivityRef;

    private BBCurrentActivityManager() {
    }

    public static BBCurrentActivityManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivityRef = activity == null ? null : new WeakReference<>(activity);
    }
}
