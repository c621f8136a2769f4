/*
 * Gson model for a components array, each item giving a component id and a platform string.
 */
package com.dalveren.marketplacecomponents.react.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ComponentsResponse {
    @SerializedName("components")
    private final List<ComponentItem> components = null;

    public static final class ComponentItem {
        @SerializedName("componentId")
        private String componentId;
        @SerializedName("platform")
        private String platform;

        public final String getComponentId() {
            return this.componentId;
        }

        public final String getPlatform() {
            return this.platform;
        }
    }

    public final List<ComponentItem> getComponents() {
        return this.components;
    }
}
