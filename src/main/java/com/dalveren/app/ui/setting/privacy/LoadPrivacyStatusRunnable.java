/*
 * Works out the social-status and hide-from-contact state for the privacy screen and posts each
 * result to the main handler as its own runnable. The social-status row is shown only when the
 * view's socialStatusSetting feature flag and the FriendsManager status flag are both on. The
 * hide-from-contact value comes from the new friend SDK's FriendBadgeApi when that SDK is enabled,
 * and from the friends module otherwise.
 */
package com.dalveren.app.ui.setting.privacy;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.external.decouple_api.FriendBadgeApi;

public final class LoadPrivacyStatusRunnable implements Runnable {

    public final PrivacySettingView view;

    @Override
    public final void run() {
        PrivacySettingView privacySettingView = this.view;
        boolean socialStatusEnabled = privacySettingView.featureFlags.isEnabled("socialStatusSetting");
        FriendsManager friendsManager = FriendsManager.instance;
        if (socialStatusEnabled && friendsManager.isFriendsStatusSettingEnabled2()) {
            AppThreads.getInstance().mainHandler.post(new ShowSocialStatusRunnable(privacySettingView));
        } else {
            AppThreads.getInstance().mainHandler.post(new HideSocialStatusRunnable(privacySettingView));
        }
        // In the new-SDK branch this stays true only when the status service exists and reports
        // hide-from-contact. A null FriendBadgeApi counts as false.
        boolean hideFromContact = true;
        if (friendsManager.isNewFriendSdkEnabledCached()) {
            FriendBadgeApi friendBadgeApi = friendsManager.getStatusService();
            if (friendBadgeApi == null || !friendBadgeApi.isHideFromContact()) {
                hideFromContact = false;
            }
        } else {
            hideFromContact = friendsManager.getFriendsModule().isHideFromContactActivated();
        }
        AppThreads appThreads = AppThreads.getInstance();
        HideFromContactRunnable hideFromContactRunnable = new HideFromContactRunnable(privacySettingView, hideFromContact);
        // Posted after the social-status runnable, so the main thread applies the two updates in
        // that order.
        appThreads.mainHandler.post(hideFromContactRunnable);
    }

    public LoadPrivacyStatusRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
