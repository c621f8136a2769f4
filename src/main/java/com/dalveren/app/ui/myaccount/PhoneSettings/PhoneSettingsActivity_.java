/*
 * Adds AndroidAnnotations view notification to the phone settings activity. While the base
 * onCreate runs, this activity's own notifier is installed as the current one, and the previous
 * notifier is restored afterwards. Each setContentView overload tells registered listeners that
 * views changed once the content is in place.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneSettingsActivity_ extends PhoneSettingsActivityBase implements HasViews {
    public static final int DEFAULT_FLAG = 0;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the annotation library look up views by id; the result is cast to the view type the
        // caller expects.
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change notifications to this activity while the base class creates its views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Listeners are notified after super so they can already find the new views.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }
}
