package com.dalveren.navigator.routing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named list of routes, registered in the RouteRegistry under one route type.
 */
public class RouteGroup {
    public final String name;
    public final List<ActivityRoute> routes = new CopyOnWriteArrayList<>();

    public RouteGroup(String name) {
        this.name = name;
    }
}
