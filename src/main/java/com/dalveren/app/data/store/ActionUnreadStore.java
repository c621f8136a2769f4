package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;

import java.util.List;

/**
 * The unread entries of the action box: for each action category, the ids (an action's id, or its
 * group's id when it is grouped) not read yet, kept as one JSON id list per category in the same
 * key-value store as the cart counts.
 */
public class ActionUnreadStore extends DataStore {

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
}
