/*
 * Gson model for a prefetch entry: a component id, a prefetch key and a raw JSON data object. It
 * has no setters, and each getter returns null when its key was absent from the JSON.
 */
package com.dalveren.marketplacecomponents.react;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class ReactPrefetchInfo {

    @SerializedName("componentId")
    private String componentId;

    @SerializedName("data")
    private JsonObject data;

    @SerializedName("prefetchKey")
    private String prefetchKey;

    public final String getComponentId() {
        return this.componentId;
    }

    public final JsonObject getData() {
        return this.data;
    }

    public final String getPrefetchKey() {
        return this.prefetchKey;
    }
}
