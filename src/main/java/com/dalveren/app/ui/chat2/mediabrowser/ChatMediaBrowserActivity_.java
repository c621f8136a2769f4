/*
 * Copies the parcelable "browser_data" extra into the inherited browserData field before the base
 * onCreate runs, and again whenever a new intent is set. It also tells view-injection listeners
 * after every setContentView variant so they can bind views.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.view.View;

public final class ChatMediaBrowserActivity_ extends ChatMediaBrowserActivity
  implements org.androidannotations.api.view.HasViews
{

    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    public static final int DEFAULT_VALUE = 0;

    /**
     * If the bundle is null or the key is absent, browserData is left unchanged.
     */
    public final void loadExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("browser_data")) {
                this.browserData = ((com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity.BrowserData) extras_.getParcelable("browser_data"));
            }
        }
    }

    @Override public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the activity is being created
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        loadExtras();
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was active before creation began, so only this activity's
        // setup was routed to its own notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes browserData, so later code reads the new item rather than
        // the one the screen was created with.
        loadExtras();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

}
