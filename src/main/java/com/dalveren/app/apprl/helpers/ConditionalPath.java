package com.dalveren.app.apprl.helpers;

import com.dalveren.navigator.routing.path.SimplePathMatcher;

/**
 * A path whose route is selected only under a condition: subclasses override matches with the
 * condition (as LoginRequiredPath does for logged-out users); by itself it matches the path exactly.
 */
public class ConditionalPath extends SimplePathMatcher {
    public ConditionalPath(String path) {
        super(path);
    }
}
