/*
 * The settings screens' Dagger component, extending ActivityComponent. FontSelectionBaseActivity
 * and NotificationSettingsBaseActivity build it from a UserComponent and an ActivityModule, then
 * expose it through ValueProvider.get. Each void method taking one argument is a Dagger
 * members-injection method: it fills the injectable fields of the instance passed in. Activities
 * call their method from initComponent. Views call theirs from their constructors after getting
 * the component from the context.
 */
package com.dalveren.app.ui.setting;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.setting.ForbiddenZone.BottomTabBarDebugView;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleConfigView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneBaseActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneDebugView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogListView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutView;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity;
import com.dalveren.app.ui.setting.language.LanguageSettingView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingBaseActivity;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.PrivacySettingActivity;
import com.dalveren.app.ui.setting.privacy.PrivacySettingView;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingActivity;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingView;

/**
 * Extends ActivityComponent, so the activity-level bindings come with it.
 */
public interface SettingComponent extends ActivityComponent {
    void injectAbout(AboutActivity aboutActivity);

    void injectAboutView(AboutView aboutView);

    /**
     * Called from the ConfirmDialogView constructor, and so also for FontListView, which extends
     * it.
     */
    void injectConfirmDialog(ConfirmDialogView confirmDialogView);

    void injectDeviceInfo(DeviceInfoActivity deviceInfoActivity);

    void injectDeviceInfoView(DeviceInfoView deviceInfoView);

    void injectEmailNotificationActivity(EmailNotificationBaseActivity emailNotificationBaseActivity);

    void injectEmailNotificationView(EmailNotificationView emailNotificationView);

    void injectForbiddenZoneDebugView(ForbiddenZoneDebugView forbiddenZoneDebugView);

    void injectForbiddenZoneBaseActivity(ForbiddenZoneBaseActivity forbiddenZoneBaseActivity);

    void injectBottomTabBarDebugView(BottomTabBarDebugView bottomTabBarDebugView);

    void injectForbiddenZoneView(ForbiddenZoneView forbiddenZoneView);

    void injectForbiddenZone(FeatureToggleActivity featureToggleActivity);

    void injectFeatureToggleConfigView(FeatureToggleConfigView featureToggleConfigView);

    void injectFriendSettingActivity(FriendSettingActivity friendSettingActivity);

    void injectFriendsSettingView(FriendsSettingView friendsSettingView);

    void injectFzLogger(LogListView logListView);

    void injectFzLoggerView(FzLoggerView fzLoggerView);

    void injectLanguageSettingBaseActivity(LanguageSettingBaseActivity languageSettingBaseActivity);

    void injectLanguageSettingView(LanguageSettingView languageSettingView);

    void injectNotificationSettingBaseActivity(NotificationSettingBaseActivity notificationSettingBaseActivity);

    void injectNotificationSettingView(NotificationSettingView notificationSettingView);

    /**
     * Called by NotificationSettingsBaseActivity.initComponent right after the component is built
     * and stored.
     */
    void injectNotificationSettings(NotificationSettingsBaseActivity notificationSettingsBaseActivity);

    void injectNotificationSound(NotificationSoundView notificationSoundView);

    void injectNotificationSoundA(NotificationSoundActivity notificationSoundActivity);

    void injectPfbStatus(PfbStatusView2 pfbStatusView2);

    void injectPfbStatusB(PfbStatusActivity pfbStatusActivity);

    void injectPrivacy(PrivacySettingView privacySettingView);

    void injectPrivacySettingActivity(PrivacySettingActivity privacySettingActivity);

    /**
     * Called by FontSelectionBaseActivity.initComponent after the component is stored, so get
     * already returns it while injection runs.
     */
    void injectSettingBase(FontSelectionBaseActivity fontSelectionBaseActivity);

    /**
     * Called from the NotificationSettingsBaseView constructor. NotificationBatchView reads
     * presenter, preferences and userInfo in onViewChanged, which runs after that constructor, so
     * those fields need to be set here.
     */
    void injectSettingsView(NotificationSettingsBaseView notificationSettingsBaseView);
}
