package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.social.twitter.TwitterClient;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the Twitter client of this user, one per user component.
 */
public final class TwitterClientFactory implements Provider {

  public final UserModule module;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public TwitterClientFactory(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new TwitterClient(applicationProvider.get(), retrofitProvider.get());
  }
}
