package com.dalveren.app.ui.tracklog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "badgeData" extra into the base activity before the base onCreate runs, and tells
 * registered view listeners whenever the content view is replaced.
 */
public final class TrackBadgeDetailActivity_ extends BadgeDetailActivity implements HasViews {
    public static final int DEFAULT_FLAG;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    static {
        DEFAULT_FLAG = 0;
    }

    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras or no "badgeData" key, badgeData keeps its previous value, which is
            // null if it was never set.
            if (extras.containsKey("badgeData")) {
                this.badgeData = extras.getString("badgeData");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.viewNotifier;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // This notifier is current only while the base onCreate runs. The previous one is restored
        // afterwards so nested setups don't register into each other.
        // Extras are read first so badgeData is already set before anything called from
        // super.onCreate reads it.
        injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacing intent re-reads the extras. If it has no "badgeData", the old value stays.
        injectExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
