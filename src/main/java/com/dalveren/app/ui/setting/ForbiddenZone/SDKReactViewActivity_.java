/*
 * AndroidAnnotations-style subclass of ReactViewActivity that plugs its own OnViewChangedNotifier
 * into view creation. onCreate makes that notifier current while ReactViewActivity.onCreate runs.
 * The setContentView call made there dispatches to the override below, so notifyViewChanged fires
 * during creation with this notifier in place.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class SDKReactViewActivity_ extends ReactViewActivity implements org.androidannotations.api.view.HasViews {
    public static final int PLACEHOLDER_ID = 0;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the superclass creates its views
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so the swap lasts only as long as the
        // superclass's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows super.setContentView so listeners can find the new views through
        // internalFindViewById.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
