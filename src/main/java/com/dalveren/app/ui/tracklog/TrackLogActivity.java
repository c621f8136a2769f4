/*
 * Screen listing tracked events. initComponent builds a TrackLogComponentImpl from this activity
 * and the user component, keeps it for get(), and injects the activity's fields. onCreateContent
 * builds a TrackLogView and installs it as content.
 */
package com.dalveren.app.ui.tracklog;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class TrackLogActivity extends BaseActivity2 implements ValueProvider {

    public TrackLogComponent component;

    @Override
    public Object get() {
        // Returns the component built in initComponent; it is null until that method has run.
        return component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // A null user component fails here, before any provider is built.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        TrackLogComponentImpl component = new TrackLogComponentImpl(activityHolder, userComponent);
        this.component = component;
        component.injectTrackLog(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        TrackLogView trackLogView = new TrackLogView(this);
        // The view is created in code rather than inflated, so onFinishInflate has to be called by
        // hand to build its contents.
        trackLogView.onFinishInflate();
        setContentLayout(trackLogView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setNavigationMode(1);
        builder.iconRes = 0;
        builder.title = "Track Events";
    }

    @Override
    public void onTitleUpdated(String title) {

    }

    @Override
    public void onStateChanged(boolean isOnline, String statusText) {

    }
}
