package com.dalveren.app.ui.setting;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

/**
 * Logs the account settings screen's logout confirmation popup: when it is shown and which of its
 * buttons the user took.
 */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    public static void onLogoutDialogShown() {
        log("impression", "logout_popup");
    }

    public static void onLogoutCancelled() {
        log("click", "logout_popup_cancel_button");
    }

    public static void onLogoutConfirmed() {
        log("click", "logout_popup_confirm_button");
    }

    private static void log(String operation, String targetType) {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                .withPageType("account_setting")
                .withOperation(operation)
                .withTargetType(targetType);
        UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
    }
}
