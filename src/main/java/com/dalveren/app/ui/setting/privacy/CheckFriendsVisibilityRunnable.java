/*
 * Reads two FriendsManager flags and posts the matching privacy-screen visibility runnable to the
 * main thread handler, so all view changes happen on the main thread.
 */
package com.dalveren.app.ui.setting.privacy;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.util.friends.FriendsManager;

import java.util.Objects;

public final class CheckFriendsVisibilityRunnable implements Runnable {

    public final PrivacySettingView view;

    @Override
    public final void run() {
        PrivacySettingView privacySettingView = this.view;
        Objects.requireNonNull(privacySettingView);
        FriendsManager friendsManager = FriendsManager.instance;
        // If either the contact-list flag or the status-setting flag is on,
        // UpdateVisibilityRunnable hides the activity and likes rows. Otherwise
        // DefaultVisibilityRunnable handles the rows.
        if (friendsManager.isFriendsContactListEnabled2() || friendsManager.isFriendsStatusSettingEnabled2()) {
            AppThreads.getInstance().mainHandler.post(new UpdateVisibilityRunnable(privacySettingView));
        } else {
            AppThreads.getInstance().mainHandler.post(new DefaultVisibilityRunnable(privacySettingView));
        }
    }

    public CheckFriendsVisibilityRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
