/*
 * Produces a new ReactConfig on each get() from the setting config store and the region currently
 * held by DataStore. All three store providers are resolved before the holder null check.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class ReactConfigProvider implements Provider {

  public final ReactHolder component;
  public final Provider<SettingConfigStore> settingConfigStoreProvider;
  public final Provider<DataStore> dataStoreProvider;
  public final Provider<ForbiddenZoneStore> userStoreProvider;

  public ReactConfigProvider(ReactHolder component, Provider<SettingConfigStore> settingConfigStoreProvider,
      Provider<DataStore> dataStoreProvider, Provider<ForbiddenZoneStore> userStoreProvider) {
    this.component = component;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    SettingConfigStore settingConfigStore = this.settingConfigStoreProvider.get();
    DataStore dataStore = this.dataStoreProvider.get();
    ForbiddenZoneStore forbiddenZoneStore = this.userStoreProvider.get();
    Objects.requireNonNull(holder);
    // The region is read when get() runs, so a region change is seen only by configs created
    // afterwards. Only the region is taken from DataStore, not the store itself.
    return new ReactConfig(settingConfigStore, dataStore.getRegion());
  }
}
