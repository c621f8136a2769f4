package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;

/**
 * Keeps the region's features in the key-value store; a region with nothing stored runs the full
 * build with the timeline shown.
 */
public class RegionConfigStore extends DataStore {

    public RegionConfigStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
    }

    public RegionConfig getRegionConfig() {
        return new RegionConfig(mDataStore.getBoolean("region_full_build", true),
                mDataStore.getBoolean("region_hide_timeline", false));
    }
}
