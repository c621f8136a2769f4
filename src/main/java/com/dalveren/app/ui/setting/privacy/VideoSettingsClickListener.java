/*
 * Click handler that routes to the friends video settings page through the Navigator router, with
 * the navigator's activity as context. The presenter is read from the view at click time.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.Destination;

public final class VideoSettingsClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        Navigator navigator = this.view.presenter.navigator;
        navigator.router.navigate(navigator.activity, Destination.fromPath("rn/@shopee-rn/friends/VIDEO_SETTINGS"));
    }

    public VideoSettingsClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
