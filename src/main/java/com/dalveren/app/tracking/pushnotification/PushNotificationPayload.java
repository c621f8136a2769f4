/*
 * Gson-mapped push payload: the page_name key fills pageName, and the params object is kept as raw
 * JSON.
 */
package com.dalveren.app.tracking.pushnotification;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PushNotificationPayload {

    @SerializedName("page_name")
    public String pageName;

    @SerializedName("params")
    public JsonObject params;
}
