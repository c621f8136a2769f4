package com.dalveren.app.ui.setting.privacy;

/** Hides the social status row; posted to the main thread by LoadPrivacyStatusRunnable. */
public final class HideSocialStatusRunnable implements Runnable {

    public final PrivacySettingView view;

    public HideSocialStatusRunnable(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }

    @Override
    public final void run() {
        // 8 is View.GONE.
        this.view.socialStatusItem.setVisibility(8);
    }
}
