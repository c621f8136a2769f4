/*
 * Gson model wrapping a componentList array of strings; the getter returns null if the key is
 * missing.
 */
package com.dalveren.marketplacecomponents.react.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ComponentListModel {

    @SerializedName("componentList")
    private List<String> componentList;

    public final List<String> getComponentList() {
        return this.componentList;
    }
}
