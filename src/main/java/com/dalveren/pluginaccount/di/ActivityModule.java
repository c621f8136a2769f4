package com.dalveren.pluginaccount.di;

import android.app.Activity;

/**
 * Per-screen module of the account plug-in's components: holds the activity that the component's
 * activity, tracker and loading-dialog providers are built from.
 */
public final class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
