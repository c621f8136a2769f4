package com.dalveren.abt.base;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

/**
 * Failures can arrive two ways: thrown as IOException or JSONException, or reported through
 * onError. Callers must handle both.
 */
public interface RequestSender {

    /**
     * Make a request to the specified URL using the specified headers and body
     *
     * @param url             URL to make request to
     * @param headers         Map of headers required in the request
     * @param postRequestBody Body of the request
     * @param requestCallback Callback that returns the response of the request
     */
    void request(String url,
                 Map<String, String> headers,
                 Map<String, ?> postRequestBody,
                 RequestCallback requestCallback) throws IOException, JSONException;

    /**
     * Receives either the raw response body or an error message string.
     */
    interface RequestCallback {

        void onSuccess(String responseBody);

        void onError(String errorMessage);

    }

}
