/*
 * Contract for logging actions, events and screen events with JSON payloads, and for reading the
 * current user id and page name.
 */
package com.dalveren.pluginaccount.tracking;

import com.google.gson.JsonObject;
import com.dalveren.pluginaccount.tracking.model.ViewCommon2;

public interface AnalyticsTracker {
    /**
     * DEFAULT points at the single Constants instance, so implementers and callers share the same
     * EMPTY_JSON.
     */
    public static final Constants DEFAULT = Constants.INSTANCE;

    void logAction(String str, String str2, JsonObject jsonObject, String str3);

    void logEvent(String str, ViewCommon2 viewCommon2, JsonObject jsonObject);

    String getUserId();

    String getPageName();

    void logScreenEvent(String str, String str2, String str3, String str4, JsonObject jsonObject);

    public static final class Constants {
        /**
         * One JsonObject instance, shared by every reader of Constants.
         */
        public static final JsonObject EMPTY_JSON = new JsonObject();
        public static final Constants INSTANCE = new Constants();
    }
}
