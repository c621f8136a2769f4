package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;

/**
 * Receives the result that a navigated page hands back, keyed by the listener's tag.
 */
public interface ResultListener<Param> {
    void onResult(int type, String key, JsonObject data);

    String getTag();
}
