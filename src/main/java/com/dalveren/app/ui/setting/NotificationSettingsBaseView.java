/*
 * Holds the fields NotificationBatchView uses and fills them through
 * SettingComponent.injectSettingsView in its constructor. The constructor requires the context to
 * be a ValueProvider that returns a SettingComponent, or the casts fail.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class NotificationSettingsBaseView extends LinearLayout {
    public TextView emailNotificationView;
    /**
     * Used as the feature toggle source that decides whether the SMS row is visible.
     */
    public FeatureToggleManager preferences;
    public Navigator presenter;
    public TextView smsNotificationView;
    public UserInfo userInfo;

    public NotificationSettingsBaseView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectSettingsView(this);
    }
}
