package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

/**
 * The data point job's schedule, kept per user: for user 123 in the "job_config_123" preferences.
 * The app's setting config store is read lazily, when the job config is first asked for.
 */
public final class DataPointJobConfigStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<SettingConfigStore> settingConfigStoreProvider;

  public DataPointJobConfigStoreFactory(UserModule module, Provider<SettingConfigStore> settingConfigStoreProvider) {
    this.module = module;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
  }

  @Override
  public Object get() {
    UserModule userModule = this.module;
    Objects.requireNonNull(userModule);
    return new DataPointJobConfigStore(
        ShopeeApplication.get().getSharedPreferences(userModule.getUserScopedKey("job_config"), Context.MODE_PRIVATE),
        DoubleCheck.lazy(settingConfigStoreProvider));
  }
}
