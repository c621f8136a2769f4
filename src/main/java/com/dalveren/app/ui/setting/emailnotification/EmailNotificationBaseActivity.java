package com.dalveren.app.ui.setting.emailnotification;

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

/**
 * Hosts the email notification settings and gives its views the SettingComponent through
 * ValueProvider, which they read in their constructors.
 */
public class EmailNotificationBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;

    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityHolder(this);
        SettingComponent build = builder.build();
        this.settingComponent = build;
        build.injectEmailNotificationActivity(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        setContentLayout(new EmailNotificationView(this));
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_email_notification_settings;
        actionBarBuilder.style = 0;
    }

    @Override
    public String getPageName() {
        return "email_notification_setting";
    }
}
