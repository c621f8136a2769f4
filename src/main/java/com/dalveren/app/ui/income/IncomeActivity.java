/*
 * Activity that gives IncomeBaseActivity the income type from its launch intent and tells its
 * view-change notifier whenever content is set. onCreate puts that notifier in place for the whole
 * of base creation. Every setContentView overload notifies after the base call, so listeners see
 * the new views.
 */
package com.dalveren.app.ui.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeActivity extends IncomeBaseActivity implements HasViews {

    public static final int DEFAULT_TYPE;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    static {
        DEFAULT_TYPE = 0;
    }

    // Reads the income type passed with the launching intent
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // Without a "type" extra the field keeps its prior value, which is 0 on a fresh instance.
        if (extras != null && extras.containsKey("type")) {
            type = extras.getInt("type");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate so that the base creation steps already see the
        // requested type.
        injectExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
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
