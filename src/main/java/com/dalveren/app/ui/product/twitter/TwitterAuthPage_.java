/*
 * Extends the page so twitterUrl is taken from the launching intent's extras before base creation
 * runs, and again on every setIntent. Whenever content is set, it notifies the listeners
 * registered on its own viewNotifier. onCreate makes viewNotifier the current notifier only for
 * the span of super.onCreate and restores the previous one afterwards.
 */
package com.dalveren.app.ui.product.twitter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TwitterAuthPage_ extends TwitterAuthBasePage implements HasViews {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Leaves twitterUrl unchanged when there are no extras or no twitterUrl key; a key present
     * with a null value sets the field to null.
     */
    public final void readTwitterUrl() {
        Bundle args_ = getIntent().getExtras();
        if (args_ != null && args_.containsKey("twitterUrl")) {
            this.twitterUrl = args_.getString("twitterUrl");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Runs before super.onCreate so the field is set before any base-class creation code reads
        // it; listeners registered during super.onCreate attach to viewNotifier.
        readTwitterUrl();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each setContentView overload notifies only after the content is in place, so listeners can
     * look views up through internalFindViewById.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only refreshes the field; nothing here reloads the web view.
        readTwitterUrl();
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
