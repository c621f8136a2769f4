package com.dalveren.app.appuser;

import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's ReactJobConfigStore, one per user component.
 */
public final class ReactJobConfigStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<com.dalveren.app.data.store.SettingConfigStore> settingConfigStoreProvider;

  public ReactJobConfigStoreFactory(UserModule module, Provider<com.dalveren.app.data.store.SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ReactJobConfigStore();
  }
}
