package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.twitter.TwitterAuthRedirector;
import com.dalveren.social.twitter.TwitterAuthManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the Twitter client of this user (its auth manager, with the tokens in the user's own
 * preferences), one per user component.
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
    return new TwitterAuthManager(applicationProvider.get(),
        ShopeeApplication.getPreferences(module.getUserScopedKey("twitter_auth")), retrofitProvider.get(),
        new TwitterAuthRedirector());
  }
}
