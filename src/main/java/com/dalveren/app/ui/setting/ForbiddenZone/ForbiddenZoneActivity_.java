/*
 * AndroidAnnotations-style subclass of ForbiddenZoneBaseActivity that plugs its own
 * OnViewChangedNotifier into view creation. onCreate makes that notifier current while the
 * superclass runs. Each setContentView overload calls notifyViewChanged once the content is set,
 * so registered listeners can look up views through internalFindViewById.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class ForbiddenZoneActivity_ extends ForbiddenZoneBaseActivity implements org.androidannotations.api.view.HasViews {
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
        // Notification comes after super.setContentView so the new views already exist when
        // listeners look them up.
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
