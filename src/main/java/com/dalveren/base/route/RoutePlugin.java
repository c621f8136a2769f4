package com.dalveren.base.route;

import com.dalveren.navigator.routing.ActivityRoute;

import java.util.List;

/**
 * A provider of app routes for the native route group.
 */
public interface RoutePlugin {
    List<ActivityRoute> provideApprlRoutes();
}
