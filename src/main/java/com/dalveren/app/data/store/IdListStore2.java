package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

/**
 * The ids of the items the server no longer returns (the deleted items), one list for each user.
 * Adds nothing to IdListStore3 and only binds it to the given store.
 */
public class IdListStore2 extends IdListStore3 {
  public IdListStore2(final DataStore store) {
    super(store);
  }
}
