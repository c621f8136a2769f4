/*
 * Logs an impression of the logout button on the account settings page when the scroll view
 * delegate reports that the watched view became visible. The once-only rule rests on the
 * logoutImpressionTracked flag, which is held by the shared AccountSettingsView, so later
 * visibility callbacks find it already set. Becoming invisible does nothing.
 */
package com.dalveren.app.ui.myaccount.v3;

import android.view.View;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.common.scrollview.delegate.ScrollViewDelegate;

public final class ImpressionTrackingListener implements ScrollViewDelegate.ScrollViewListener {
    public final AccountSettingsView view;

    public ImpressionTrackingListener(AccountSettingsView accountSettingsView) {
        this.view = accountSettingsView;
    }

    // Logs the logout button impression only once
    @Override // com.dalveren.app.ui.common.scrollview.delegate.ScrollViewDelegate.ScrollViewListener
    public void onViewVisible(View v) {
        AccountSettingsView accountSettingsView = this.view;
        if (!accountSettingsView.logoutImpressionTracked) {
            // The flag is set before the event is built and logged, so a second visibility
            // callback is skipped even if logging this one throws.
            accountSettingsView.logoutImpressionTracked = true;
            // The event carries page type account_setting, operation impression and target type
            // logout_button, the same target type the logout click event uses.
            Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("impression");
            if ("logout_button" != null) {
                builder.withTargetType("logout_button");
            }
            UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
        }
    }

    @Override // com.dalveren.app.ui.common.scrollview.delegate.ScrollViewDelegate.ScrollViewListener
    public void onViewInvisible(View v) {
    }
}
