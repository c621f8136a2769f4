/*
 * Contract for a presenter that handles JSON requests: it checks whether a request matches, builds
 * the response object, and receives JsEvent events.
 */
package com.dalveren.app.js.presenter;

import com.dalveren.app.js.event.JsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsPresenter {
    public boolean matchesRequest(JSONObject requestData, JSONObject response) throws JSONException;
    public Object createResponse() throws JSONException;
    public void handleEvent(JsEvent jsEvent);
}
