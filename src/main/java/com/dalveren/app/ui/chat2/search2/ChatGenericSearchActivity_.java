/*
 * Search screen subclass that fills chatType and keyword from the intent keys filter and
 * searchKey. onCreate installs this activity's view notifier and reads the extras before the
 * parent onCreate, so both values are set while it runs. It then restores the prior notifier. Each
 * setContentView overload informs listeners after the content is set, and setIntent reads the
 * extras again for the new intent.
 */
package com.dalveren.app.ui.chat2.search2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatGenericSearchActivity_
        extends ChatSearchActivity
        implements HasViews {
    public static final int DEFAULT_VALUE = 0;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Only present keys overwrite chatType and keyword. A missing key keeps the previous value, and
     * a null bundle changes nothing.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("filter")) {
                chatType = extras_.getInt("filter");
            }
            if (extras_.containsKey("searchKey")) {
                // Bundle.getString yields null when the key maps to a null value, so keyword can
                // become null.
                keyword = extras_.getString("searchKey");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views built during super.onCreate register with viewNotifier while it is the current
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs after super.setIntent so getIntent returns the new intent; keys missing from it
        // leave the values from the old intent in place.
        readIntentExtras();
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

}
