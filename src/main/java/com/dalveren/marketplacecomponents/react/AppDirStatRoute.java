package com.dalveren.marketplacecomponents.react;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parameters of FeatureComponentModule.prefetchData: the components whose API responses are
 * fetched ahead and cached. Filled by Gson; a missing fetchList stays null.
 */
public final class AppDirStatRoute {

    @SerializedName("fetchList")
    private List<ReactPrefetchInfo> fetchList;

    public final List<ReactPrefetchInfo> getFetchList() {
        return this.fetchList;
    }
}
