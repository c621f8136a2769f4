/*
 * Adds view-notifier plumbing to the customer activity. While super.onCreate runs, the activity's
 * own notifier is current, and the previous one is restored afterwards. After each setContentView
 * overload, listeners on that notifier are told the views changed, with this activity used for
 * findViewById lookups.
 */
package com.dalveren.app.ui.customer.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCustomerActivity_ extends MyCustomerActivityBase implements HasViews {
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Used by listeners in onViewChanged to look up views in the activity's content.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base activity is created
        OnViewChangedNotifier notifier = this.viewInjector;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView, so listeners can already find the new
        // content's views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }
}
