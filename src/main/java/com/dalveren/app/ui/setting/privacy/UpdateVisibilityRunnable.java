/*
 * Main-thread runnable, posted by CheckFriendsVisibilityRunnable when a friends flag is on, that
 * hides the activity and likes rows on the privacy screen.
 */
package com.dalveren.app.ui.setting.privacy;

import com.dalveren.app.util.friends.FriendsManager;

public final class UpdateVisibilityRunnable implements Runnable {

    public final PrivacySettingView view;

    @Override
    public final void run() {
        PrivacySettingView privacySettingView = this.view;
        privacySettingView.activitySetting.setVisibility(8);
        privacySettingView.likesSetting.setVisibility(8);
        // The phone row is VISIBLE (0) only when the contact-list flag is on and GONE (8)
        // otherwise, so with only the status flag on none of the three rows shows.
        privacySettingView.phoneSetting.setVisibility(FriendsManager.instance.isFriendsContactListEnabled2() ? 0 : 8);
    }

    public UpdateVisibilityRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
