/*
 * Wraps a DataStore by passing it unchanged to IdListStore3 and adds no behavior of its own.
 */
package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

public class SettingsStore extends IdListStore3 {
  public SettingsStore(final DataStore store) {
    super(store);
  }
}
