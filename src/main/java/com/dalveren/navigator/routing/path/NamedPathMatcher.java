package com.dalveren.navigator.routing.path;

/**
 * Matches the route whose path equals the given name.
 */
public class NamedPathMatcher extends SimplePathMatcher {
    public NamedPathMatcher(String path) {
        super(path);
    }
}
