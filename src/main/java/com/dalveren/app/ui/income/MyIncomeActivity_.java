/*
 * Activity subclass that copies the title and mode extras into the base-class fields and tells
 * registered listeners whenever content is set. Extras are read before super.onCreate and again on
 * setIntent. Each setContentView variant fires the notifier only after the view exists.
 */
package com.dalveren.app.ui.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyIncomeActivity_
    extends com.dalveren.app.ui.income.MyIncomeBaseActivity
    implements HasViews
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while super.onCreate runs; the notifier
        // it replaces is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so title and mode already hold intent values before any
        // base-class setup code runs.
        readExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has installed the layout, so listeners can find views
        // through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads after the new intent is installed, since getIntent now returns it; keys absent
        // from it leave the earlier values in place.
        readExtras();
    }

    public final void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or a missing key the field keeps its default: mode 0 and the my-income
        // title resource. Bundle.getInt returns 0 when the key holds a non-int value.
        if (extras_!= null) {
            if (extras_.containsKey("title")) {
                title = extras_.getInt("title");
            }
            if (extras_.containsKey("mode")) {
                mode = extras_.getInt("mode");
            }
        }
    }

    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type surfaces as ClassCastException where the caller
        // uses the result.
        return ((T) findViewById(id));
    }

}
