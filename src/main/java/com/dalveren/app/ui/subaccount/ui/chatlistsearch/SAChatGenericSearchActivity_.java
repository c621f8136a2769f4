/*
 * A search activity that reads its filter tab and search keyword from intent extras and notifies
 * view listeners once content is set. Extras are copied before the parent's onCreate runs and
 * again whenever setIntent replaces the intent. A private notifier is current during onCreate and
 * is fired by each setContentView overload.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatGenericSearchActivity_ extends com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchBaseActivity
    implements HasViews
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static int DEFAULT_FILTER = 0;

    public SAChatGenericSearchActivity_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's creation already sees
        // tabIndex and keyword.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public final void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // Only keys present in the bundle overwrite fields. Absent keys leave tabIndex and keyword
        // at their earlier values, and a null bundle changes nothing.
        if (extras_!= null) {
            if (extras_.containsKey("filter")) {
                this.tabIndex = extras_.getInt("filter");
            }
            if (extras_.containsKey("searchKey")) {
                this.keyword = extras_.getString("searchKey");
            }
        }
    }

    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps the fields in step with the new intent. For example, an
        // intent carrying only searchKey updates keyword and keeps the old tab.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
