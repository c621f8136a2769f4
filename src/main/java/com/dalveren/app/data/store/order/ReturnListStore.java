package com.dalveren.app.data.store.order;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached return ids, one list for each list type (tab); each reads as empty until first set.
 */
public class ReturnListStore extends DataStore {
    private final Map<Integer, DataStore2<List<Long>>> stores = new HashMap<>();

    public ReturnListStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
    }

    /** The id list of this list type. */
    public synchronized DataStore2<List<Long>> getStore(int type) {
        DataStore2<List<Long>> store = stores.get(type);
        if (store == null) {
            store = new DataStore2<>(mDataStore, "return_list_" + type, "[]", new TypeToken<List<Long>>() {
            });
            stores.put(type, store);
        }
        return store;
    }
}
