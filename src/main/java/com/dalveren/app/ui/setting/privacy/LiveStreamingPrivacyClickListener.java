/*
 * Click handler on the privacy screen that logs a V3 user-action tracking event and then opens the
 * livestreaming privacy page through the presenter's Navigator router.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.Destination;

import java.util.Objects;

public final class LiveStreamingPrivacyClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        PrivacyPresenter privacyPresenter = this.view.presenter;
        Objects.requireNonNull(privacyPresenter);
        // The event records page type privacy_setting, operation click and the livestream settings
        // target. It is built and logged before navigation starts.
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("privacy_setting");
        builder.withOperation("click");
        builder.withTargetType("shopee_live_settings");
        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
        Navigator navigator = privacyPresenter.navigator;
        // Routes with the navigator's own activity as context and a path-based Destination,
        // instead of the Navigator.navigate(String) shortcut that SocialStatusClickListener uses.
        navigator.router.navigate(navigator.activity, Destination.fromPath("rn/@shopee-rn/livestreaming/PRIVACY_SETTING"));
    }

    public LiveStreamingPrivacyClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
