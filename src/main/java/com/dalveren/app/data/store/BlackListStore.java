/*
 * Keeps a single blacklist object and its last sync time in the key-value store passed to the
 * constructor.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.BlackListData;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.DataStoreNumber;

public class BlackListStore extends DataStore {
    public DataStore2<BlackListData> blackListData;
    public DataStoreNumber lastSyncTime;

    public BlackListStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        // The default is an empty JSON object, not an array, because this entry holds one
        // BlackListData rather than a list.
        this.blackListData = new DataStore2<>(dataStore, "blacklist_data", "{}", new TypeToken<BlackListData>() {
        });
        this.lastSyncTime = new DataStoreNumber(dataStore, "last_sync_time", 0);
    }
}
