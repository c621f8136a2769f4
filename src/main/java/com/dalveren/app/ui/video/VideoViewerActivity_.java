/*
 * Concrete video viewer activity using the AndroidAnnotations view API. It fills videoUrl from the
 * intent's "videoURL" extra and fires its view notifier after every setContentView variant, so
 * registered listeners can bind views once content exists.
 */
package com.dalveren.app.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoViewerActivity_ extends VideoViewerBaseActivity implements HasViews {

    public static final int DEFAULT_FLAG = 0;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void initExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key or a null bundle leaves videoUrl at its earlier value instead of
            // clearing it.
            if (extras_.containsKey("videoURL")) {
                videoUrl = extras_.getString("videoURL");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while super.onCreate runs and the previous one is
        // restored after. initExtras runs first so videoUrl is already set when the base class
        // builds content from it.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        initExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a replacement intent can update videoUrl.
        initExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
