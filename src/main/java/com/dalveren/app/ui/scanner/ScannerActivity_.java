/*
 * Adds view-change notification to the scanner activity. While super.onCreate runs, this
 * activity's notifier is installed as the current one, so listeners registered then attach to it.
 * Each setContentView overload tells those listeners once the content is set, and they look views
 * up through internalFindViewById.
 */
package com.dalveren.app.ui.scanner;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScannerActivity_ extends com.dalveren.app.ui.scanner.ScannerActivityBase implements HasViews {
    public static final int DEFAULT_VALUE = 0;
    
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        return findViewById(paramInt);
    }

    public void onCreate(Bundle paramBundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        super.onCreate(paramBundle);
        // Restores the previous notifier so that later registrations made elsewhere do not land on
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void setContentView(int paramView) {
        super.setContentView(paramView);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View paramView) {
        super.setContentView(paramView);
        onViewChangedNotifier.notifyViewChanged(this);
    }
}
