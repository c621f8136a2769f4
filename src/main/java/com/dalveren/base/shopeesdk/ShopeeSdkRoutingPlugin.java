package com.dalveren.base.shopeesdk;

import com.dalveren.sdk.routing.RouteFilter;

import java.util.List;

/**
 * A provider of SDK route filters; message is the text shown for a function that is not
 * available.
 */
public interface ShopeeSdkRoutingPlugin {
    List<RouteFilter> provideSdkRoutes(String message);
}
