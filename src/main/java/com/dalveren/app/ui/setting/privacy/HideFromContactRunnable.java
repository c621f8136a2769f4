package com.dalveren.app.ui.setting.privacy;

/**
 * Shows whether the user is hidden from their contacts on the invisible-to-contacts toggle;
 * posted to the main thread by LoadPrivacyStatusRunnable with the flag it read.
 */
public final class HideFromContactRunnable implements Runnable {

    public final PrivacySettingView view;
    public final boolean hidden;

    public HideFromContactRunnable(PrivacySettingView privacySettingView, boolean hidden) {
        this.view = privacySettingView;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        this.view.invisibleToContactsSetting.setChecked(this.hidden);
    }
}
