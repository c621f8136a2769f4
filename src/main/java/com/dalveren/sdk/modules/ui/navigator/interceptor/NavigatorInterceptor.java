package com.dalveren.sdk.modules.ui.navigator.interceptor;

import android.app.Activity;

import com.google.gson.JsonObject;

/**
 * RouteFilter calls every entry of NavigatorRegistry.interceptors in turn, passing each one the
 * same path and extras.
 */
public interface NavigatorInterceptor {

    /**
     * Invoked when a page is about to be navigated.
     *
     * @param activity The Activity context.
     * @param path     The navigation path.
     * @param bundle   The extras of the navigation.
     */
    boolean intercept(Activity activity, String path, JsonObject bundle);
}
