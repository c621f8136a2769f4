/*
 * Plain holder for one report, filled field by field by its constructor; ReportBuilder hands it to
 * LunaRequestBuilder, which encrypts the built data together with extra.
 */
package com.lib.report.luna;

import com.google.gson.JsonObject;

public class ReportInfo {
    public int appId;
    public int count;
    public JsonObject extra;
    public String key;
    public String message;
    public int type;

    public ReportInfo(int appId, int type, String key, int count, String message, JsonObject extra) {
        this.appId = appId;
        this.type = type;
        this.key = key;
        this.count = count;
        this.message = message;
        this.extra = extra;
    }

}
