/*
 * Click handler that asks the presenter's Navigator to open the privacy settings page, reading the
 * presenter from the view's field at click time.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

public final class PrivacySettingsClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        // Opens the privacy settings page.
        this.view.presenter.navigator.goToPrivacySettings();
    }

    public PrivacySettingsClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
