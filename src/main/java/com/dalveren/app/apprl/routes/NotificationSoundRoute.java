/*
 * Maps the "PUSH_NOTIFICATION_RINGTONE_SETTINGS" path to NotificationSoundsActivity_. Only the
 * activity class and path matcher are overridden, so intent building and launch come from
 * CommonServiceRoute.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class NotificationSoundRoute extends CommonServiceRoute {
    @Override
    public Class<NotificationSoundsActivity_> getActivityClass() {
        return NotificationSoundsActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("PUSH_NOTIFICATION_RINGTONE_SETTINGS");
    }
}
