/*
 * Click handler that logs a V3 tracking event for the social status target, then builds an rn/
 * route and navigates to it through Navigator.navigate.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.Navigator;

import java.util.Objects;

public final class SocialStatusClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        PrivacyPresenter privacyPresenter = this.view.presenter;
        Objects.requireNonNull(privacyPresenter);
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("privacy_setting");
        builder.withOperation("click");
        builder.withTargetType("social_status_setting");
        // The event is logged before navigation, with page type privacy_setting and operation
        // click.
        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
        Navigator navigator = privacyPresenter.navigator;
        StringBuilder sb = new StringBuilder();
        sb.append("rn/");
        // A feature toggle read with a FALSE default picks the newfriends or the friends social
        // status route. For example, with the toggle off the path becomes rn/ followed by the
        // friends variant.
        sb.append(navigator.featureToggleManager.isEnabled("0e1cdff0223a7432e4063e2c73497a1c250b67bb12e2bf1f18fd880762a31fa6", Boolean.FALSE) ? "@shopee-rn/newfriends/SOCIAL_STATUS_SETTINGS" : "@shopee-rn/friends/SOCIAL_STATUS_SETTINGS");
        navigator.navigate(sb.toString());
    }

    public SocialStatusClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
