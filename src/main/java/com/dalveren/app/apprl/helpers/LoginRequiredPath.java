/*
 * Path matcher that matches a route only while the user is logged out and the route path equals
 * this pattern exactly, so a logged-in user never matches it.
 */
package com.dalveren.app.apprl.helpers;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public class LoginRequiredPath extends SimplePathMatcher {
    public LoginRequiredPath(String pathPattern) {
        super(pathPattern);
    }

    @Override
    public boolean matches(ParsedRoute s) {
        // Login state is checked first; the path comparison is a case-sensitive String.equals.
        return !ShopeeApplication.getInstance().appSession.getUserInfo().isLoggedIn() && path.equals(s.path);
    }
}
