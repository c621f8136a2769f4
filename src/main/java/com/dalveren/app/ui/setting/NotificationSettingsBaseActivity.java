/*
 * Hosts the notification settings menu and acts as the ValueProvider that its view asks for the
 * SettingComponent. initComponent builds and stores the component, then injects the activity.
 * onCreateContent builds NotificationBatchView, whose constructor needs that component, so
 * initComponent must run first.
 */
package com.dalveren.app.ui.setting;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ChatBoxAction;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class NotificationSettingsBaseActivity extends BaseActivity2 implements ValueProvider {
    public SettingComponent settingComponent;

    /**
     * Returns null until initComponent has stored the component.
     */
    @Override
    public Object get() {
        return this.settingComponent;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        DaggerSettingComponent.Builder builder = DaggerSettingComponent.builder();
        // A null UserComponent fails here, before the builder is used.
        Objects.requireNonNull(userComponent);
        builder.userComponent = userComponent;
        builder.activityHolder = new ActivityModule(this);
        SettingComponent component = builder.build();
        this.settingComponent = component;
        component.injectNotificationSettings(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        NotificationBatchView notificationBatchView = new NotificationBatchView(this);
        // The view is built in code, so its layout is inflated and its rows are wired by hand.
        notificationBatchView.onFinishInflate();
        setContentLayout(notificationBatchView);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        // Type 1 with style 0, titled with the notification settings string, with a chat box
        // action added.
        actionBarBuilder.setType(1);
        actionBarBuilder.titleRes = R.string.sp_notification_settings;
        actionBarBuilder.style = 0;
        ChatBoxAction chatBoxAction = new ChatBoxAction(this);
        actionBarBuilder.actions.add(chatBoxAction);
    }

    @Override
    public String getPageName() {
        return "notification_setting";
    }
}
