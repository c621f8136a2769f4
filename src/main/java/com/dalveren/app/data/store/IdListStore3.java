/*
 * Base class for stores that keep a list of Long ids as a JSON array under "id_list". Subclasses
 * inherit add, remove and clear. Each of add and remove reads the whole list, edits it and writes
 * it back, while clear simply writes an empty list.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.ItemPredicate;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;

import java.util.ArrayList;
import java.util.List;

public abstract class IdListStore3 extends DataStore {
    public DataStore2<List<Long>> idList;

    public IdListStore3(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.idList = new DataStore2<>(dataStore, "id_list", "[]", new TypeToken<List<Long>>() {
        });
    }

    public void addIds(final List<Long> list) {
        try {
            // Reads the current list, and the filter below checks candidates against this same
            // list before it is written back.
            final List<Long> ids = getIds();
            // append only ids that are not stored yet
            ids.addAll(AppUtils.filterList(list, new ItemPredicate() {
                @Override
                public boolean shouldInclude(Object o) {
                    Long l = (Long) o;
                    return !ids.contains(l);
                }
            }));
            // For example, stored [1, 2] and input [2, 3] give [1, 2, 3].
            this.idList.set(ids);
        } catch (Exception unused) {
            // Any failure while merging resets the stored list to empty rather than keeping the
            // old ids.
            this.idList.set(new ArrayList<>());
        }
    }

    public void clearIds() {
        this.idList.set(new ArrayList<>());
    }

    public List<Long> getIds() {
        return this.idList.get();
    }

    public void removeId(Long l) {
        List<Long> ids = getIds();
        if (ids.contains(l)) {
            // remove(Object) drops the first matching id. The list is rewritten only when the id
            // was present.
            ids.remove(l);
            this.idList.set(ids);
        }
    }
}
