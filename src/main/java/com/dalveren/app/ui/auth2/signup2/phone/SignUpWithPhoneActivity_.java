/*
 * Extends SignUpPhoneActivity with intent-extra loading and view-change notification. Extras are
 * copied into inherited fields before super.onCreate and again whenever setIntent replaces the
 * intent. Its own notifier is current during creation and is then swapped back. Every
 * setContentView overload notifies listeners after the content is set.
 */
package com.dalveren.app.ui.auth2.signup2.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpWithPhoneActivity_ extends SignUpPhoneActivity implements HasViews {
    public static final int intentFlags = 0;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * The keys are the ones SignUpOptionHandler writes. "isFromSignInPage" goes to phoneFlag and
     * "acquisitionSource" goes to phoneHint. A missing key leaves the field unchanged, including
     * after setIntent.
     */
    public final void loadIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("isFromSignInPage")) {
                phoneFlag = extras_.getBoolean("isFromSignInPage");
            }
            if (extras_.containsKey("acquisitionSource")) {
                phoneHint = extras_.getString("acquisitionSource");
            }
            if (extras_.containsKey("fromSource")) {
                fromSource = extras_.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the views are being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Loading extras first lets SignUpPhoneActivity.onCreate use phoneFlag, phoneHint and
        // fromSource.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying here, after the layout is set, lets registered listeners find views.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.loadIntentExtras();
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
