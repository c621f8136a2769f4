/*
 * Persists two id lists, all and cmt, as JSON under their own keys in the given data store, each
 * defaulting to an empty array. Both are public fields, so callers read and write them directly.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;

import java.util.List;

public class IdListStore extends DataStore implements AbProbeStore {

  public DataStore2<List<Long>> allIdList;
  public DataStore2<List<Long>> cmtIdList;

  public IdListStore(com.dalveren.core.datastore.DataStore datastore2) {
    super(datastore2);
    allIdList = new DataStore2<>(
        datastore2, "all_id_list", "[]", new TypeToken<List<Long>>() {
        }
    );
    cmtIdList = new DataStore2<>(
        datastore2, "cmt_id_list", "[]", new TypeToken<List<Long>>() {
        }
    );
  }

}
