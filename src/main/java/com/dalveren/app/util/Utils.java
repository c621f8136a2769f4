package com.dalveren.app.util;

import com.dalveren.app.application.ShopeeApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.report.luna.ReportBuilder;
import com.lib.report.luna.ReportInfo;

/**
 * The Luna value that web pages ("getLunaManagerValue") and React pages ask for: the request's
 * report entry built into the encrypted Luna payload (ReportBuilder), or "" when it can't be built.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The request names the report entry's fields: appId, type, key, count, message and extra
     * (an object); missing ones are 0, null or empty.
     */
    public static String getLValue(JsonObject request) {
        ReportInfo reportInfo = new ReportInfo(
                intOf(request, "appId"),
                intOf(request, "type"),
                stringOf(request, "key"),
                intOf(request, "count"),
                stringOf(request, "message"),
                request.has("extra") && request.get("extra").isJsonObject()
                        ? request.getAsJsonObject("extra") : new JsonObject());
        return ReportBuilder.getInstance(ShopeeApplication.get()).buildPayload(reportInfo);
    }

    private static int intOf(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
    }

    private static String stringOf(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
