/*
 * Persists A/B probe values and per-folder lists of item ids through one shared key-value
 * DataStore. The constructor binds two integer-to-long maps to fixed keys. It also builds a
 * long-list store for each registered notification folder whose type the registry accepts, keyed
 * by that folder's tracking key. getNotifolderItemIds looks up the store for a folder type and
 * reads its list, so only types set up at construction return data.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.DataStore3;
import com.dalveren.app.util.datastore.TypedMapStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbTestStore extends BaseDataStore implements AbProbeStore {
  public TypedMapStore<Integer, Long> probeMap;
  public TypedMapStore<Integer, Long> lastActionIdMap;
  public Map<Integer, DataStore3<Long>> notifolderStores;

  public AbTestStore(final com.dalveren.core.datastore.DataStore store) {
    super(store);
    probeMap =
        new TypedMapStore<Integer, Long>(store, "ab_probe_map",
                new TypeToken<Map<Integer, Long>>() {});
    lastActionIdMap =
        new TypedMapStore<Integer, Long>(store, "ab_last_action_id_map",
                new TypeToken<Map<Integer, Long>>() {});
    notifolderStores = new HashMap<Integer, DataStore3<Long>>();

    // A folder whose type fails hasFolderType gets no store, so a later lookup for that type
    // yields an empty list. When two folders share a type, the later folder's store replaces the
    // earlier one in the map.
    for (NotiFolder folder : NotiFolderRegistry.folders) {
      if (NotiFolderRegistry.INSTANCE.hasFolderType(folder.getType())) {
        notifolderStores.put(folder.getType(), new DataStore3<Long>(store, folder.getTrackingKey(),
                        new TypeToken<List<Long>>() {}));
      }
    }
  }

  @Override
  public List<Long> getNotifolderItemIds(int type) {
    DataStore3<Long> store = notifolderStores.get(type);
    // An unknown type returns the immutable empty list rather than null, so callers can iterate
    // without a null check.
    return store != null ? (List) store.get() : Collections.emptyList();
  }

  public void putProbe(int id, long probe) {
    probeMap.put(id, probe);
  }
}
