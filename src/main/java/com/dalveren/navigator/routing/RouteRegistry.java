package com.dalveren.navigator.routing;

import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;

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

    /**
     * The first registered route of the link's type that matches it, or null. A catch-all (a pattern
     * that every link matches, as the web page's) is taken only when no other route matches.
     */
    public ActivityRoute find(ParsedRoute route) {
        if (route == null || !route.isValid()) return null;
        List<RouteGroup> list = groups.get(route.type);
        if (list == null) return null;
        ActivityRoute catchAll = null;
        for (RouteGroup group : list) {
            for (ActivityRoute candidate : group.routes) {
                PathMatcher matcher = candidate.getPathMatcher();
                if (matcher == null || !matcher.matches(route)) continue;
                if (!(matcher instanceof RegexPathMatcher) || !((RegexPathMatcher) matcher).pattern.matcher("").matches()) {
                    return candidate;
                }
                if (catchAll == null) catchAll = candidate;
            }
        }
        return catchAll;
    }
}
