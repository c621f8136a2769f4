/*
 * Sets up the font selection activity so that view listeners registered while it is created attach
 * to its viewInjector. That injector is the global notifier only while super.onCreate runs, and
 * the earlier notifier is restored afterwards. All three setContentView overloads fire the
 * injector after the content is set, so listeners can look up views through internalFindViewById.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontSelectionActivity_ extends FontSelectionBaseActivity implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier injector = this.viewInjector;
        // Keeps the notifier that was active before, so it can be restored once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Fires only after the content exists, so view lookups succeed.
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
