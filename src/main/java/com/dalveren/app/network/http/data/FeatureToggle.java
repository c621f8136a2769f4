package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * One feature toggle sent by the server: its (hashed) name and whether it is on.
 */
public class FeatureToggle {

    @SerializedName("name")
    public String name;

    @SerializedName("toggle")
    public boolean toggle;
}
