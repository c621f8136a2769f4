package com.dalveren.app.ui.home.native_home.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the result of one component or endpoint request of the home page: the "data" object of
 * the answer, or null with the error.
 */
public interface ComponentUpdateListener {
    void onResult(JSONObject data, Throwable error) throws JSONException;
}
