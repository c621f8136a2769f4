/*
 * Adds nothing to IdListStore3; it only forwards the data store.
 */
package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

public class AppDataStore extends IdListStore3 {

  public AppDataStore(DataStore datastore2) {
    super(datastore2);
  }

}
