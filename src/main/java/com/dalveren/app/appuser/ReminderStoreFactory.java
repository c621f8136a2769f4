package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ReminderStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's ReminderStore. It is built with its own
 * constructor; the app data store that the graph hands in (the per-user stores' migration source)
 * is kept but not read.
 */
public final class ReminderStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider;

  public ReminderStoreFactory(UserModule module, Provider<com.dalveren.app.util.datastore.DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ReminderStore();
  }
}
