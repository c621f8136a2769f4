package com.dalveren.app.data.store;

import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unread entries of the action box: for each action category, the ids (an action's id, or its
 * group's id when it is grouped) not read yet, kept as one JSON id list per category in the same
 * key-value store as the cart counts.
 */
public class ActionUnreadStore extends DataStore {

    /** The unread ids as (id, category) pairs. */
    public final IdCache idCache = new IdCache();

    public ActionUnreadStore(CartStore cartStore) {
        super(cartStore.mDataStore);
    }

    public DataStore2<List<Long>> unreadIds(int category) {
        return new DataStore2<>(mDataStore, "action_unread_" + category, "[]",
                new TypeToken<List<Long>>() {
                });
    }

    /** Marks one action (or group) of the category read. */
    public void deleteByIdAndCategory(long id, int category) {
        DataStore2<List<Long>> ids = unreadIds(category);
        List<Long> list = ids.get();
        if (list.remove(Long.valueOf(id))) {
            ids.set(list);
        }
    }

    /** Marks every action of the category read. */
    public void deleteByCategory(int category) {
        mDataStore.remove("action_unread_" + category);
    }

    /** Marks every action of every category read; the cart counts in the same store stay. */
    public void clear() {
        for (String key : mDataStore.getAllKeys()) {
            if (key.startsWith("action_unread_")) {
                mDataStore.remove(key);
            }
        }
    }

    /** Writes unread ids to the lists of their categories. */
    public final class IdCache {
        /** Adds each (id, category) pair's id to its category's unread ids, each list written once. */
        public void saveAll(Set<Pair<Long, Integer>> pairs) {
            Map<Integer, LinkedHashSet<Long>> byCategory = new HashMap<>();
            for (Pair<Long, Integer> pair : pairs) {
                LinkedHashSet<Long> ids = byCategory.get(pair.second);
                if (ids == null) {
                    ids = new LinkedHashSet<>(unreadIds(pair.second).get());
                    byCategory.put(pair.second, ids);
                }
                ids.add(pair.first);
            }
            for (Map.Entry<Integer, LinkedHashSet<Long>> entry : byCategory.entrySet()) {
                unreadIds(entry.getKey()).set(new ArrayList<>(entry.getValue()));
            }
        }
    }
}
