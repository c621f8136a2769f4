/*
 * Exposes two banner lists and a sync timestamp as typed entries, all backed by the one key-value
 * store the caller passes in.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.BannerData;
import com.dalveren.app.data.viewmodel.RecommendBannerData;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.DataStoreNumber;

import java.util.List;

public class BannerStore extends DataStore {
    public DataStore2<List<BannerData>> activityBanners;
    public DataStore2<List<RecommendBannerData>> recommendBanners;
    public DataStoreNumber lastSyncTime;

    public BannerStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        // Each list entry defaults to an empty JSON array. The anonymous TypeToken subclass keeps
        // the generic list type, so Gson can map the stored JSON back to List<BannerData>.
        this.activityBanners = new DataStore2<>(dataStore, "activity_banners", "[]", new TypeToken<List<BannerData>>() {
        });
        this.recommendBanners = new DataStore2<>(dataStore, "recommend_banners", "[]", new TypeToken<List<RecommendBannerData>>() {
        });
        // Reads as 0 until a sync time has been written.
        this.lastSyncTime = new DataStoreNumber(dataStore, "last_sync_time", 0);
    }
}
