/*
 * Builds a new LoginEventTracker on every get() from the injected app DataStore and
 * TrackingManager plus ActivityUiManager's current instance; the module adds only a null check.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.manager.ActivityUiManager;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.TrackingManager;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackerProvider implements Provider {
  
  public final UserModule module;
  
  /**
   * The app.data.store DataStore, not the util.datastore DataStore that the per-user store
   * providers in this package take.
   */
  public final Provider<DataStore> storeProvider;
  
  public final Provider<TrackingManager> trackerProvider;
  
  public TrackerProvider(UserModule module, Provider<DataStore> storeProvider, Provider<TrackingManager> trackerProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.trackerProvider = trackerProvider;
  }
  
  @Override
  public Object get() {
    UserModule module = this.module;
    DataStore store = this.storeProvider.get();
    // Both providers run before the module check, so a null module still costs two upstream get()
    // calls.
    TrackingManager tracker = this.trackerProvider.get();
    Objects.requireNonNull(module);
    // The analytics helper is not injected. Whatever the ActivityUiManager.instance static holds
    // when get() runs is passed in.
    return new LoginEventTracker(store, tracker, ActivityUiManager.getInstance());
  }
}
