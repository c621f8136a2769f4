/*
 * Carries an Activity and an ItemBinder as final fields set once in the constructor;
 * ActivityBaseProvider reads base from here.
 */
package com.dalveren.android.pluginchat.dagger.activity;

import android.app.Activity;

import com.dalveren.android.pluginchat.ui.base.ItemBinder;

public class ActivityDependencies {
    public final Activity activity;
    public final ItemBinder base;

    public ActivityDependencies(final Activity activity,
                         ItemBinder base) {
        this.activity = activity;
        this.base = base;
    }
}
