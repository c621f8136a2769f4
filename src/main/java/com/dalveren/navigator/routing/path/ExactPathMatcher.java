package com.dalveren.navigator.routing.path;

/**
 * Matches the route whose path equals the given name.
 */
public class ExactPathMatcher extends SimplePathMatcher {
    public ExactPathMatcher(String path) {
        super(path);
    }
}
