package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity2;

/**
 * The activity holder under the name some screens' components use: a BaseActivity2 is both the
 * activity and its scope.
 */
public class ActivityModule extends ActivityHolder {

    public ActivityModule(BaseActivity2 activity) {
        super(activity);
    }

    /** A module without an activity, for a graph whose builder got none. */
    public ActivityModule() {
        super((Activity) null, null);
    }
}
