/*
 * One variation parsed from JSON: a name and its list of option strings, both null until Gson
 * fills them.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ItemVariation {
    @SerializedName("name")
    private final String name = null;
    @SerializedName("options")
    private final List<String> options = null;

    public final String getName() {
        return this.name;
    }

    public final List<String> getOptions() {
        return this.options;
    }
}
