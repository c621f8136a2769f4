package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.DataStoreNumber;

import java.util.List;

/**
 * The badge counters of the app: the ids of the activity notifications not read yet, the items
 * in the cart (under the cart store's key) and the coins of the Me tab.
 */
public class CounterStore extends DataStore {
    public final DataStore2<List<Long>> unreadActivityIds;
    public final DataStoreNumber cartCount;
    public final DataStoreNumber coinCount;

    public CounterStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        unreadActivityIds = new DataStore2<>(dataStore, "unread_activity_ids", "[]",
                new TypeToken<List<Long>>() {
                });
        cartCount = new DataStoreNumber(dataStore, "cart_count", 0);
        coinCount = new DataStoreNumber(dataStore, "coin_count", 0);
    }
}
