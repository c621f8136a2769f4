/*
 * Keeps a list of order ids for each OrderKey, stored as JSON arrays in a store created per user.
 * Each change parses the list for its key, edits it, and writes the re-serialized JSON back. The
 * whole list is rewritten every time.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.util.OrderTypeConstants;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.datastore.DataStoreValue;

import java.util.List;

public class OrderNotiStore extends DataStore {

    public OrderNotiStore() {
        // The store name includes the current user id, with -1 passed as the fallback, so each
        // user's lists live in a separately named store.
        super(DataStoreFactory.createMigratedDataStore(ShopeeApplication.get().dataStoreManager, "order_noti_list_" + UserDataStore.getInstance().userId().get(Long.valueOf(-1L)), ShopeeApplication.get().appSession.getMigrationSource()));
    }

    public final List<Long> parseIdList(String str) {
        return (List) WebRegister.GSON.fromJson(str, new TypeToken<List<Long>>() {
        }.getType());
    }

    public final String toJson(List<Long> list) {
        return WebRegister.GSON.toJson(list, new TypeToken<List<Long>>() {
        }.getType());
    }

    public void addOrderId(OrderKey orderKey, long j) {
        String key = orderKey.getKey();
        List<Long> idList = getIdList(orderKey);
        // newest id goes to the front
        if (!idList.contains(Long.valueOf(j))) {
            // For example, list [5, 3] with j = 7 becomes [7, 5, 3], while adding 5 leaves [5, 3].
            // The list is saved either way.
            idList.add(0, Long.valueOf(j));
        }
        String json = toJson(idList);
        com.dalveren.core.datastore.DataStore dataStore = this.mDataStore;
        dataStore.put(key, new DataStoreValue<>(json));
    }

    public List<Long> getIdList(OrderKey orderKey) {
        return parseIdList(this.mDataStore.getString(orderKey.getKey(), "[]"));
    }

    public void removeOrderId(OrderKey orderKey, long j) {
        List<Long> idList = getIdList(orderKey);
        // Boxing to Long makes this remove the value j, not the element at index j.
        idList.remove(Long.valueOf(j));
        String json = toJson(idList);
        com.dalveren.core.datastore.DataStore dataStore = this.mDataStore;
        dataStore.put(orderKey.getKey(), new DataStoreValue<>(json));
    }

    public void removeIdFromAll(boolean z, long j) {
        // Removes the id from the list of every order type under the same flag z.
        for (Integer num : OrderTypeConstants.ALL_TYPES) {
            removeOrderId(new OrderKey(z, num.intValue()), j);
        }
    }
}
