package com.dalveren.app.util.redirect;

import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.ActivityNavigatorHandler;

/**
 * The redirect of a page's navigation, built per page over its Navigator and the app's
 * ActivityNavigatorHandler. Its callers (the web and SDK graphs, AppPathHelper) only build it and
 * hand it on; they call nothing on it yet, so it only keeps the two.
 */
public class RedirectHandler {
    public final Navigator navigator;
    public final ActivityNavigatorHandler navigatorHandler;

    public RedirectHandler(Navigator navigator, ActivityNavigatorHandler navigatorHandler) {
        this.navigator = navigator;
        this.navigatorHandler = navigatorHandler;
    }
}
