/*
 * Turns a ReportInfo into a single-line Base64 payload through one process-wide instance that
 * holds the application Context. buildPayload puts the JSON from LunaRequestBuilder.buildBody
 * under "header", and puts the encryption of the JSON from buildHeader, made with the context and
 * reportInfo.extra, under "e_data".
 */
package com.lib.report.luna;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonObject;

public class ReportBuilder {
    public static ReportBuilder instance;
    public Context context;

    public ReportBuilder(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static ReportBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReportBuilder(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceInfo() {
        return LunaRequestBuilder.deriveKey(this.context);
    }

    public String buildPayload(ReportInfo reportInfo) {
        try {
            JsonObject header = LunaRequestBuilder.buildBody(reportInfo);
            JsonObject data = LunaRequestBuilder.buildHeader(reportInfo);
            String e_data = LunaRequestBuilder.encrypt(this.context, data, reportInfo.extra);
            JsonObject output = new JsonObject();
            output.add("header", header);
            output.addProperty("e_data", e_data);
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; any Throwable above
            // yields an empty string instead.
            return Base64.encodeToString(output.toString().getBytes(), 2);
        } catch (Throwable th) {
            return "";
        }
    }
}
