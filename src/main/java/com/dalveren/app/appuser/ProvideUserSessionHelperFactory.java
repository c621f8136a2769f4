package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.UserSessionHelper;
import com.dalveren.app.util.UserTaskRunner;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's session helper, one per user component.
 */
public final class ProvideUserSessionHelperFactory implements Provider {

  public final UserModule module;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<DeviceStore> deviceStoreProvider;

  public final Provider<UserTaskRunner> userTaskRunnerProvider;

  public ProvideUserSessionHelperFactory(UserModule module,
      Provider<ShopeeApplication> applicationProvider,
      Provider<retrofit2.Retrofit> retrofitProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<DeviceStore> deviceStoreProvider,
      Provider<UserTaskRunner> userTaskRunnerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.userInfoProvider = userInfoProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.userTaskRunnerProvider = userTaskRunnerProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new UserSessionHelper(applicationProvider.get(), retrofitProvider.get(), userInfoProvider.get(), deviceStoreProvider.get(), userTaskRunnerProvider.get());
  }
}
