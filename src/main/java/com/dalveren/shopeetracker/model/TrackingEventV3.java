package com.dalveren.shopeetracker.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A v3 tracking event: its info object and the time it was made. */
public class TrackingEventV3 {
    @SerializedName("type")
    public String type = "v3";

    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis();

    @SerializedName("info")
    public JsonObject info;

    public TrackingEventV3(JsonObject info) {
        this.info = info;
    }
}
