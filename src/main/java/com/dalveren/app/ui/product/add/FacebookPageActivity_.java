/*
 * Concrete page-picker activity. It copies the "pageId" intent extra into the inherited field at
 * creation and again whenever the intent is replaced. After each setContentView it fires its view
 * notifier so registered listeners can bind their views.
 */
package com.dalveren.app.ui.product.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookPageActivity_
    extends BaseProductAddActivity
    implements HasViews
{
    public static final int NO_FLAG = 0;
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    public final void restoreExtras()
    {
        // A missing bundle or a missing key leaves pageId unchanged, so a new intent without the
        // extra keeps the previous value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pageId")) {
                pageId = bundle.getString("pageId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Views created during onCreate report to this activity's notifier
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewFinder);
        // The extras are read before super.onCreate, so pageId is already set for any code reached
        // from the base onCreate.
        restoreExtras();
        super.onCreate(bundle);
        // Restores the prior notifier, so views created after onCreate register with whatever
        // notifier was active before.
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the framework call lets lookups through internalFindViewById see the new
        // hierarchy; both other overloads do the same.
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Keeps pageId in step with the new intent, but a page view already built still holds the
        // id it was given.
        restoreExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.notifyViewChanged(this);
    }
}
