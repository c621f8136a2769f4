/*
 * Activity that connects AndroidAnnotations view injection to FeatureToggleActivity. Its own
 * notifier collects view listeners while the activity is being created and fires them whenever a
 * content view is set.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForbiddenZoneActivity extends FeatureToggleActivity implements HasViews {
    public static final int DEFAULT_VALUE;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.viewInjector;
        // This activity's notifier is installed only while super.onCreate runs, so listeners
        // registered there attach to it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Views exist only after the layout is set, so listeners are notified here and not in
        // onCreate.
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
