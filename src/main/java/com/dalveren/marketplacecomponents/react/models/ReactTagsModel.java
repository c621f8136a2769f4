/*
 * Gson model wrapping a reactTags list of integers, which is null when the key is absent.
 */
package com.dalveren.marketplacecomponents.react.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ReactTagsModel {

    @SerializedName("reactTags")
    private List<Integer> reactTags;

    public final List<Integer> getReactTags() {
        return this.reactTags;
    }
}
