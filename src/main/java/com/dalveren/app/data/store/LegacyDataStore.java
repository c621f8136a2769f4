/*
 * Adds nothing to IdListStore3; it only passes the data store along.
 */
package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

public class LegacyDataStore extends IdListStore3 {

  public LegacyDataStore(DataStore datastore2) {
    super(datastore2);
  }

}
