/*
 * Subclass of PrivacySettingActivity connected to the AndroidAnnotations view API. It also copies
 * the PUSH_DATA_KEY string extra into friendSettingData. Extras are injected before super.onCreate
 * and again whenever setIntent replaces the intent. Each setContentView overload notifies the view
 * finder after the layout is set.
 */
package com.dalveren.app.ui.setting.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class PrivacyActivity_ extends PrivacySettingActivity implements org.androidannotations.api.view.HasViews {

    public final org.androidannotations.api.view.OnViewChangedNotifier viewFinder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public final void injectExtras() {
        Bundle b = getIntent().getExtras();
        // Overwrites friendSettingData only when the key is present. With no extras or no key, the
        // earlier value stays, including one taken from a previous intent.
        if (b != null && b.containsKey("PUSH_DATA_KEY")) {
            this.friendSettingData = b.getString("PUSH_DATA_KEY");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier notifier = this.viewFinder;
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        // Runs before super.onCreate so the superclass already sees friendSettingData during its
        // own creation.
        injectExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Listeners are notified only after the superclass has installed the layout, so they find
        // the inflated views.
        this.viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras after super.setIntent has stored the new intent, so getIntent inside
        // injectExtras returns that new intent.
        injectExtras();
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
