/*
 * Extends WhatsappLoginActivity with view-change notification only; it reads no intent extras. Its
 * notifier is current while super.onCreate runs and the previous one is restored afterwards. Each
 * setContentView overload then notifies listeners registered during creation.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhatsappLoginTransparentActivity_ extends WhatsappLoginActivity implements HasViews {
    public static final int intentFlags = 0;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the views are being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Listeners registered during the superclass setup attach to viewNotifier, not to whatever
        // notifier was current before.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after the content is set, so their view lookups find the inflated
        // layout.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
