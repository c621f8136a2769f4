/*
 * Singleton helpers for sign-in tracking. trackPageError hands off to
 * AuthTracking.trackErrorToast. trackUserAction builds an Info with a page type plus whichever
 * optional fields are non-null, then logs it as a UserActionV3. The two $default methods fill in
 * arguments according to a bit mask and then delegate. trackBindAccountSuccess assembles its data
 * object and goes through trackUserAction$default.
 */
package com.dalveren.app.ui.auth2.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

public final class AuthTracker {

    public static final AuthTracker INSTANCE = new AuthTracker();

    public final void trackPageError(String pageType, Integer errorId, String errorResource, String scenario, String loginMethod) {
        AuthTracking.INSTANCE.trackErrorToast(pageType, errorId, errorResource, scenario, loginMethod);
    }

    /**
     * A new object is built on each call, so callers can add further properties without affecting
     * each other.
     */
    public final JsonObject buildAuthFlagsJson(boolean hasPassword, boolean hasPhone) {
        JsonObject data = new JsonObject();
        data.addProperty("has_password", hasPassword);
        data.addProperty("has_phone", hasPhone);
        return data;
    }

    public final void trackUserAction(String pageType, String operation, String pageSection, String targetType, JsonObject data) {
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType(pageType);
        // Null optional arguments are simply not set on the builder, and the event is still
        // logged.
        if (operation != null) {
            builder.withOperation(operation);
        }
        if (pageSection != null) {
            builder.withPageSection(pageSection);
        }
        if (targetType != null) {
            builder.withTargetType(targetType);
        }
        if (data != null) {
            builder.withData(data);
        }
        Info info = builder.build();
        UserActionV3 create = UserActionV3.Companion.create(new TrackingEvent(info));
        create.log();
    }

    public final void trackBindAccountSuccess(String bindMethod, String bindChannel, boolean withoutVerification) {
        JsonObject data = new JsonObject();
        // A null method or channel is stored as an empty string, so both keys are always in the
        // data.
        data.addProperty("bind_method", bindMethod != null ? bindMethod : "");
        data.addProperty("bind_channel", bindChannel != null ? bindChannel : "");
        data.addProperty("without_verification", withoutVerification);
        // With mask 12 (bits 4 and 8), targetType becomes null while data is kept. The logged
        // event has page type "bind_account", operation "action_bind_account_success", no section
        // and no target.
        trackUserAction$default(this, "bind_account", "action_bind_account_success", null, null, data, 12);
    }

    // Each set bit in mask replaces the matching argument with its default value
    public static void trackPageError$default(AuthTracker authTracker, String pageType, Integer errorId, String errorResource, String scenario, String loginMethod, int mask) {
        // For example, mask 24 keeps errorResource, sets scenario to "bind_account" and clears
        // loginMethod. Bits 1 and 2 change nothing here.
        if ((mask & 4) != 0) {
            errorResource = "";
        }
        if ((mask & 8) != 0) {
            scenario = "bind_account";
        }
        if ((mask & 16) != 0) {
            loginMethod = null;
        }
        authTracker.trackPageError(pageType, errorId, errorResource, scenario, loginMethod);
    }

    // Each set bit in mask replaces the matching argument with null; the page section is always null
    public static void trackUserAction$default(AuthTracker authTracker, String pageType, String operation, String pageSection, String targetType, JsonObject data, int mask) {
        if ((mask & 8) != 0) {
            targetType = null;
        }
        if ((mask & 16) != 0) {
            data = null;
        }
        // Bit 4 has no effect because pageSection is passed as null whatever the mask.
        authTracker.trackUserAction(pageType, operation, null, targetType, data);
    }
}
