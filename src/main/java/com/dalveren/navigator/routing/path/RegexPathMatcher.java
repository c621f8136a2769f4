/*
 * Matches a route when its whole url, not just the parsed path, fits a regex that is compiled once
 * at construction.
 */
package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.ParsedRoute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexPathMatcher implements PathMatcher {
    public Pattern pattern;

    public RegexPathMatcher(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean matches(ParsedRoute route) {
        Matcher m = pattern.matcher(route.url);
        return m.matches();
    }
}
