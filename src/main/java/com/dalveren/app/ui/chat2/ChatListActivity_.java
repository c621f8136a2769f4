/*
 * Extends the chat list activity with intent-extra loading and view binding through the
 * AndroidAnnotations notifier. Extras are read into initialTabIndex and initialPage before the
 * base onCreate runs and again on every setIntent. Each setContentView variant then tells the
 * registered listeners that the views exist.
 */
package com.dalveren.app.ui.chat2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListActivity_ extends ChatListActivity implements HasViews {
    public static final int DEFAULT_TAB_INDEX;
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    static {
        DEFAULT_TAB_INDEX = 0;
    }

    /**
     * Only keys that are present overwrite the fields; with no extras bundle, both keep their
     * earlier values.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tabIndex")) {
                this.initialTabIndex = extras.getInt("tabIndex");
            }
            if (extras.containsKey("fromSource")) {
                this.initialPage = extras.getString("fromSource");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners registered while the base onCreate runs go into this activity's registry; the
        // previous global notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
        // Runs before super.onCreate so both fields are already set when the base creation starts.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewRegistry.notifyViewChanged(this);
    }
}
