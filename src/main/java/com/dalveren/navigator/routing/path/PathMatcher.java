package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.ParsedRoute;

/**
 * Decides whether a route handles a parsed app link.
 */
public interface PathMatcher {
    boolean matches(ParsedRoute route);
}
