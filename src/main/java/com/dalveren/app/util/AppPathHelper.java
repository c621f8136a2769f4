package com.dalveren.app.util;

import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.google.gson.JsonObject;
import dagger.Lazy;

/**
 * Opens an app route path (the web bridge's navigateAppPath) through the page's Navigator. The
 * caller closes its own page when popSelf is set, so popSelf changes nothing here.
 */
public class AppPathHelper {
    public final Navigator navigator;
    public final Lazy<RedirectHandler> redirectHandler;
    public final ActivityNavigatorHandler navigatorHandler;

    public AppPathHelper(Navigator navigator, Lazy<RedirectHandler> redirectHandler,
                         ActivityNavigatorHandler navigatorHandler) {
        this.navigator = navigator;
        this.redirectHandler = redirectHandler;
        this.navigatorHandler = navigatorHandler;
    }

    public void navigate(String path, JsonObject params, boolean popSelf) {
        navigator.navigate(path, params != null ? params : new JsonObject());
    }
}
