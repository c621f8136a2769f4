/*
 * Subclass of NotificationSoundActivity that connects it to the AndroidAnnotations view API. While
 * the superclass is being created, this activity's notifier is installed as the current one. Each
 * setContentView overload then tells that notifier the view tree has changed, so listeners
 * registered with it can bind their views.
 */
package com.dalveren.app.ui.setting.notificationsound;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class NotificationSoundsActivity_ extends NotificationSoundActivity implements org.androidannotations.api.view.HasViews {

    public static final int INITIAL_STATE = 0;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewFinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier notifier = this.viewFinder;
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The notification runs after the superclass has installed the layout, so listeners find
        // the new views. The other two overloads follow the same order.
        this.viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewFinder.notifyViewChanged(this);
    }
}
