package com.dalveren.app.appuser;

import com.dalveren.app.util.ShopHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the shop helper of this user, one per user component.
 */
public final class ShopHelperFactory implements Provider {

  public final UserModule module;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public final Provider<UserInfo> userInfoProvider;

  public ShopHelperFactory(UserModule module, Provider<retrofit2.Retrofit> retrofitProvider, Provider<UserInfo> userInfoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ShopHelper(retrofitProvider.get(), userInfoProvider.get());
  }
}
