package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

/** Where a push goes: an activity of the app, or else a web page. */
public class NavigationTarget {
    public final Class<? extends Activity> activityClass;
    public final String webUrl;

    public NavigationTarget(Class<? extends Activity> activityClass, String webUrl) {
        this.activityClass = activityClass;
        this.webUrl = webUrl;
    }
}
