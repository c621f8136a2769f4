package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's ReactJobConfigStore, one per user component, over the same per-user
 * "job_config" preferences as the data point job (each job keys its entry by its tag).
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
    UserModule userModule = this.module;
    Objects.requireNonNull(userModule);
    return new ReactJobConfigStore(
        ShopeeApplication.get().getSharedPreferences(userModule.getUserScopedKey("job_config"), Context.MODE_PRIVATE),
        DoubleCheck.lazy(settingConfigStoreProvider));
  }
}
