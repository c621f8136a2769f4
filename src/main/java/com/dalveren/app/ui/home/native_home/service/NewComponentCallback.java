/*
 * Forwards a component update to a DailyDiscoveryLoader data callback and marks results that come
 * from new components. When isNewComponent is true and a JSON object arrives, it first writes
 * "isNewComponent": true into that same object. It then passes the object and the throwable on
 * unchanged.
 */
package com.dalveren.app.ui.home.native_home.service;

import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewComponentCallback implements ComponentUpdateListener {
    public final boolean isNewComponent;
    public final DailyDiscoveryLoader.DataCallback callback;
    @Override
    public void onResult(final JSONObject jsonObject, final Throwable throwable) throws JSONException {
        if (jsonObject != null && this.isNewComponent) {
            jsonObject.put("isNewComponent", true);
        }
        this.callback.callback(jsonObject, throwable);
    }

    public NewComponentCallback(boolean isNewComponent, DailyDiscoveryLoader.DataCallback callback) {
        this.isNewComponent = isNewComponent;
        this.callback = callback;
    }
}
