package com.dalveren.app.ui.setting.privacy;

/** Shows the social status row; posted to the main thread by LoadPrivacyStatusRunnable. */
public final class ShowSocialStatusRunnable implements Runnable {

    public final PrivacySettingView view;

    public ShowSocialStatusRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE.
        this.view.socialStatusItem.setVisibility(0);
    }
}
