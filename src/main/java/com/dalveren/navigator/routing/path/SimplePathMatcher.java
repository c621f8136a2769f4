package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.ParsedRoute;

/**
 * Matches a valid route whose path (the part after "n/" or "rn/") equals the given one.
 */
public class SimplePathMatcher implements PathMatcher {
    public final String path;

    public SimplePathMatcher(String path) {
        this.path = path;
    }

    @Override
    public boolean matches(ParsedRoute route) {
        return route != null && route.isValid() && path.equals(route.path);
    }
}
