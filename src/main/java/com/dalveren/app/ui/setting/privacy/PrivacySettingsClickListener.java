package com.dalveren.app.ui.setting.privacy;

import android.view.View;

public final class PrivacySettingsClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        // Opens the settings page identified by "privacy_settings".
        this.view.presenter.navigator.openSettingsPage("privacy_settings");
    }

    public PrivacySettingsClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
