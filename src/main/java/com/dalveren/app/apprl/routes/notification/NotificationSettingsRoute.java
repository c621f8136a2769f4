/*
 * Maps the NOTIFICATION_SETTINGS path to NotificationBatchActivity_, with every launch step
 * inherited from CommonServiceRoute and no query values read here.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.setting.NotificationBatchActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class NotificationSettingsRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("NOTIFICATION_SETTINGS");
    }

    @Override
    public Class<NotificationBatchActivity_> getActivityClass() {
        return NotificationBatchActivity_.class;
    }
}
