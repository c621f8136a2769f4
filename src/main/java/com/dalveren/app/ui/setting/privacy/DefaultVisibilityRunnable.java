package com.dalveren.app.ui.setting.privacy;

/**
 * The rows' visibility when neither friends feature (contact list, status setting) is on: the
 * activity and likes rows show and the phone row, a contact list feature, is hidden.
 */
public final class DefaultVisibilityRunnable implements Runnable {

    public final PrivacySettingView view;

    public DefaultVisibilityRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.view.activitySetting.setVisibility(0);
        this.view.likesSetting.setVisibility(0);
        this.view.phoneSetting.setVisibility(8);
    }
}
