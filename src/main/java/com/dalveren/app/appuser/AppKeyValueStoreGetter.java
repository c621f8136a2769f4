package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.data.store.AppKeyValueStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns appComponent.appKeyValueStore(); the object belongs to the app graph and is not cached
 * here.
 */
public final class AppKeyValueStoreGetter implements Provider<AppKeyValueStore> {
  public final AppComponent appComponent;

  public AppKeyValueStoreGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AppKeyValueStore get() {
    return Objects.requireNonNull(appComponent.appKeyValueStore(), "Cannot return null from a non-@Nullable component method");
  }
}
