package com.dalveren.navigator.routing.path;

/**
 * Matches the route whose path equals the given name.
 */
public class PagePathMatcher extends SimplePathMatcher {
    public PagePathMatcher(String path) {
        super(path);
    }
}
