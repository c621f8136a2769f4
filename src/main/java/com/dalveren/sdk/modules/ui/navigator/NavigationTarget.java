package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;

/**
 * Where a push goes: an activity of the app, a web page, a React Native module or an app path;
 * the app's navigator takes the first one set, in that order.
 */
public class NavigationTarget {
    public Class<? extends Activity> activityClass;
    public String webUrl;
    public String reactModule;
    public String appPath;
}
