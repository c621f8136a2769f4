/*
 * Binds PopDataActivity_ to a ConditionalPath named "NATIVE_FORBIDDEN_ZONE", using an anonymous
 * subclass that overrides its matches check.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.helpers.ConditionalPath;
import com.dalveren.app.ui.setting.ForbiddenZone.PopDataActivity_;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;

public class ForbiddenZoneRoute extends ActivityRoute {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return PopDataActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new ConditionalPath("NATIVE_FORBIDDEN_ZONE") {
            // Returns false for every parsed route, so this matcher never reports a match,
            // whatever path it is given.
            @Override
            public boolean matches(ParsedRoute parsedRoute) {
                return false;
            }
        };
    }
}
