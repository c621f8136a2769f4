/*
 * Activity subclass that copies the "instagramUrl" intent extra into url and routes view-change
 * notifications through its own notifier. onCreate reads the extras before the base onCreate runs,
 * and setIntent reads them again. Each setContentView variant notifies registered listeners after
 * the content is in place.
 */
package com.dalveren.app.instagram;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstagramAuthPage_ extends InstagramAuthBaseActivity
        implements HasViews {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static final int UNSET = 0;

    /**
     * If the extras bundle or the key is missing, url is left as it was, so a new intent without
     * the key keeps the previous URL.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            if (args.containsKey("instagramUrl")) {
                this.url = args.getString("instagramUrl");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while super.onCreate runs, so listeners
        // registered during creation attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
