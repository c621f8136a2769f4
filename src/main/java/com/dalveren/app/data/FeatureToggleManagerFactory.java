package com.dalveren.app.data;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

/**
 * Builds the user component's FeatureToggleManager over the feature toggles' key-value store.
 */
public final class FeatureToggleManagerFactory implements Provider<FeatureToggleManager> {
  public final Provider<DataStore> dataStoreProvider;
  public final Provider<SettingConfigStore> settingConfigStoreProvider;

  public FeatureToggleManagerFactory(Provider<DataStore> dataStoreProvider,
      Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public FeatureToggleManager get() {
    return new FeatureToggleManager(dataStoreProvider.get());
  }
}
