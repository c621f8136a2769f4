package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.data.store.CachedLocationStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns the app graph's cached location store (the one locationAddon() gives); the object belongs to the app graph and is not cached
 * here.
 */
public final class LocationStoreGetter implements Provider<CachedLocationStore> {
  public final AppComponent appComponent;

  public LocationStoreGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public CachedLocationStore get() {
    return Objects.requireNonNull(appComponent.locationProvider.get(), "Cannot return null from a non-@Nullable component method");
  }
}
