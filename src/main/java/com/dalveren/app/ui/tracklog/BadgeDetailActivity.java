/*
 * Screen that shows one track-log entry in detail. Its subclass TrackBadgeDetailActivity_ copies
 * the "badgeData" extra into badgeData before the base onCreate runs. initComponent builds a
 * TrackLogComponentImpl and injects this activity's fields, and onCreateContent hands badgeData to
 * a BadgeDetailView, which decodes it and becomes the content.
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

public class BadgeDetailActivity extends BaseActivity2 implements ValueProvider {
    /**
     * JSON of one TrackLogPresenter; it stays null if the launching intent carried no "badgeData"
     * extra.
     */
    public String badgeData;
    public TrackLogComponent component;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        TrackLogComponentImpl component = new TrackLogComponentImpl(activityHolder, userComponent);
        this.component = component;
        component.injectBadgeDetail(this);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        BadgeDetailView trackLogView = new BadgeDetailView(this, badgeData);
        // A view built in code is never inflated from XML, so the framework does not call
        // onFinishInflate; calling it here inflates the layout and binds the data.
        trackLogView.onFinishInflate();
        setContentLayout(trackLogView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setNavigationMode(1);
        builder.iconRes = 0;
        builder.title = "Badge Details";
    }

    @Override
    public void onTitleUpdated(String title) {

    }

    @Override
    public void onStateChanged(boolean isOnline, String statusText) {

    }
}
