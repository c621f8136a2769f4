/*
 * Callback for reporting errors of one type, with each error keyed by a name.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.util.Map;

import org.json.JSONException;

public interface ErrorReporter {
    void onError(String type, Map<String, ? extends Throwable> errorMap) throws JSONException;
}
