/*
 * Maps the EMAIL_NOTIFICATION_SETTINGS path to EmailNotificationActivity_ and leaves intent
 * building and launching to CommonServiceRoute; this route reads no query values of its own.
 */
package com.dalveren.app.apprl.routes.notification;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class EmailNotificationRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("EMAIL_NOTIFICATION_SETTINGS");
    }

    @Override
    public Class<EmailNotificationActivity_> getActivityClass() {
        return EmailNotificationActivity_.class;
    }

}
