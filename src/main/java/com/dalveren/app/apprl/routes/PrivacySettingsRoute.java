/*
 * Maps the "PRIVACY_SETTINGS" path to PrivacyActivity_. Only the activity class and matcher are
 * overridden, so everything else comes from CommonServiceRoute, and no params are read here.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class PrivacySettingsRoute extends CommonServiceRoute {
    @Override
    public Class<PrivacyActivity_> getActivityClass() {
        return PrivacyActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("PRIVACY_SETTINGS");
    }
}
