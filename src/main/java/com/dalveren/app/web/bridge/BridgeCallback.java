/*
 * Holds the response id and web view for one bridge call and sends a JSON payload back to that
 * page through sendResponse. succeed and fail send in the same way.
 */
package com.dalveren.app.web.bridge;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageView;

public class BridgeCallback {
    public final String responseId;
    public final WebPageView webView;

    public BridgeCallback(String responseId, WebPageView webView) {
        this.responseId = responseId;
        this.webView = webView;
    }

    public void fail(JsonObject fail) {
        // The reply is silently dropped when the response id is null or empty, the payload is
        // null, or the web view is null.
        if (!TextUtils.isEmpty(responseId) && fail != null && webView != null) {
            webView.sendResponse(responseId, fail);
        }
    }

    public void succeed(JsonObject succeed) {
        if (!TextUtils.isEmpty(responseId) && succeed != null && webView != null) {
            webView.sendResponse(responseId, succeed);
        }
    }
}
