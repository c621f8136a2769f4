package com.dalveren.navigator.routing.path;

/**
 * Matches the route whose path equals the given name.
 */
public class StringPathMatcher extends SimplePathMatcher {
    public StringPathMatcher(String path) {
        super(path);
    }
}
