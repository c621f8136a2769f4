package com.dalveren.sdk.modules.ui.navigator;

import com.dalveren.sdk.modules.ui.navigator.interceptor.NavigatorInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's {@link Navigator}; {@link #interceptors} are asked first about every navigation
 * (see RouteFilter).
 */
public class NavigatorRegistry {
    public static final List<NavigatorInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public Navigator navigator;
}
