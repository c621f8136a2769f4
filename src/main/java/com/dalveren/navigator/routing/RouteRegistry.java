package com.dalveren.navigator.routing;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All app routes, grouped by route type (ParsedRoute.ROUTE_TYPE_*); finds the route whose path
 * matcher accepts a parsed link.
 */
public class RouteRegistry {
    public static final RouteRegistry INSTANCE = new RouteRegistry();
    public static RouteRegistry instance = INSTANCE;

    public final Map<Integer, List<RouteGroup>> groups = new ConcurrentHashMap<>();

    public void register(int type, RouteGroup group) {
        List<RouteGroup> list = groups.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            groups.put(type, list);
        }
        list.add(group);
    }

    /** The first registered route of the link's type that matches it, or null. */
    public ActivityRoute find(ParsedRoute route) {
        if (route == null || !route.isValid()) return null;
        List<RouteGroup> list = groups.get(route.type);
        if (list == null) return null;
        for (RouteGroup group : list) {
            for (ActivityRoute candidate : group.routes) {
                if (candidate.getPathMatcher() != null && candidate.getPathMatcher().matches(route)) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
