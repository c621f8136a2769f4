package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;

/** The info part of an auto track record sent by a web page. */
public class AutoTrackInfo {
    @SerializedName("auto_view_id")
    public String autoViewId;

    @SerializedName("data")
    public Object data;

    public String getAutoViewId() {
        return autoViewId;
    }

    public Object getData() {
        return data;
    }
}
