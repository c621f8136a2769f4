package com.dalveren.app.ui.setting.notificationsound;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Final subclass that hands view lookups to findViewById through j and calls viewFinder.a after
 * every content-view change.
 */
public final class NotificationSoundsActivity_ extends NotificationSoundActivity implements org.androidannotations.api.view.a {

    public static final int INITIAL_STATE = 0;
    public final org.androidannotations.api.view.c viewFinder = new org.androidannotations.api.view.c();

    @Override
    public <T extends View> T j(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        org.androidannotations.api.view.c notifier = this.viewFinder;
        org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
        org.androidannotations.api.view.c.b = notifier;
        super.onCreate(savedInstanceState);
        // The restore happens only after super.onCreate returns, so the swapped value is in place
        // for the whole superclass creation.
        org.androidannotations.api.view.c.b = previousNotifier;
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // This runs after the content is set, in all three overloads, so viewFinder.a always
        // follows the new layout.
        this.viewFinder.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewFinder.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewFinder.a(this);
    }
}
