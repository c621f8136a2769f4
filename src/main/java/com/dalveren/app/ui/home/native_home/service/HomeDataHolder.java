/*
 * Process-wide static holder for cached home data as a Gson object, null until something assigns
 * it.
 */
package com.dalveren.app.ui.home.native_home.service;

import com.google.gson.JsonObject;

public final class HomeDataHolder {
    public static JsonObject cachedData;
}
