/*
 * Adds view-change notification and intent extra injection to the trim activity. onCreate installs
 * its own notifier while the extras are read and restores the previous one after super.onCreate.
 * Each setContentView overload notifies listeners once the content is set.
 */
package com.dalveren.app.ui.video.trim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoTrimActivity_ extends VideoTrimActivityBase implements HasViews {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate, so videoUrl is already filled when the base
        // activity runs its creation steps.
        init_(savedInstanceState);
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
        // A new intent re-reads the extras; a missing videoURL key leaves the earlier value in
        // place.
        injectExtras_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, videoUrl keeps whatever value it already had.
        if (extras_!= null) {
            if (extras_.containsKey("videoURL")) {
                videoUrl = extras_.getString("videoURL");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)findViewById(resId);
    }
}
