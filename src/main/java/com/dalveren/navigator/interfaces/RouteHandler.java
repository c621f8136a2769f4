/*
 * Single-method callback that handles a destination together with a JSON body and route options.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.options.RouteOptions;

public interface RouteHandler {
    void handle(Destination destination, JsonObject body, RouteOptions options);
}
