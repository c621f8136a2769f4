/*
 * Base activity for the push-notification screen. initComponent builds the settings graph for the
 * user, stores it and injects this activity, and get() then returns the graph to views that use
 * this activity as their context. The content is a NotificationSettingLayout, and the action bar
 * has only a title, with a back button requested.
 */
package com.dalveren.app.ui.setting.notification2;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.DaggerSettingComponent;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class NotificationSettingBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;

    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        // A null user component throws NullPointerException here.
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityHolder(this);
        SettingComponent build = builder.build();
        // NotificationSettingView's constructor reads the component through get(), so it must be
        // set before such views are built.
        this.settingComponent = build;
        build.injectNotificationSettingBaseActivity(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        NotificationSettingLayout layout = new NotificationSettingLayout(this);
        layout.onFinishInflate();
        setContentLayout(layout);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_label_setting_push_notification;
        actionBarBuilder.style = 0;
    }

    @Override
    public String getScreenName() {
        return "push_notification_setting";
    }

    @Override
    public boolean shouldShowBackButton() {
        return true;
    }
}
