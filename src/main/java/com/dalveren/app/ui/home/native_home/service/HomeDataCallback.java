/*
 * Receives home page loading results in two parts: a map of refresh ids, and then the component
 * ids, their data, the raw JSON text and any errors.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface HomeDataCallback {
    void onIdsLoaded(Map<Integer, ? extends List<String>> refreshMap);

    void onDataLoaded(List<String> componentIds, JSONObject componentData, String jsonString, List<ErrorInfo> errors) throws JSONException;
}
