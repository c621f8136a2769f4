package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import java.util.Objects;

/**
 * The phone privacy toggle: records its state in the privacy request, which the page sends when
 * it pauses, as the activity and likes toggles do.
 */
public final class PhoneSettingClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    public PhoneSettingClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }

    @Override
    public final void onClick(View v) {
        PrivacyPresenter privacyPresenter = this.view.presenter;
        Objects.requireNonNull(privacyPresenter);
        privacyPresenter.pdpaRequestBuilder.setPrivatePhone(this.view.phoneSetting.isChecked());
    }
}
