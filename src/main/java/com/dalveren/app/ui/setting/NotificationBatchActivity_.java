/*
 * Sets up the notification settings activity so that listeners registered while it is created
 * attach to its viewInjector. That injector is the global notifier only while super.onCreate runs,
 * and the previous notifier is restored afterwards. Each setContentView overload fires the
 * injector after the content is set, so listeners can find views.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationBatchActivity_ extends NotificationSettingsBaseActivity implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier injector = this.viewInjector;
        // Saves the notifier that was active, so it can be restored once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Fires after the content is attached, so lookups find the new views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
