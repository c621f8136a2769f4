/*
 * Logs a "captcha" user action with operation "action_verified_success" and target type "confirm"
 * each time logCaptchaVerified is called. The attached data always carries the scenario and adds
 * from_source only when it is non-empty.
 */
package com.dalveren.app.ui.auth2.tracking;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;

public final class CaptchaTracker {

    public static final CaptchaTracker INSTANCE = new CaptchaTracker();

    public static final void logCaptchaVerified(String scenario, String fromSource) {
        JsonObject data = new JsonObject();
        data.addProperty("scenario", scenario);
        // A null or empty fromSource leaves the from_source key out entirely rather than storing
        // an empty value.
        if (fromSource != null && fromSource.length() > 0) {
            data.addProperty("from_source", fromSource);
        }
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("captcha");
        builder.withOperation("action_verified_success");
        builder.withTargetType("confirm");
        builder.withData(data);
        Info info = builder.build();
        UserActionV3 create = UserActionV3.Companion.create(new TrackingEvent(info));
        create.log();
    }
}
