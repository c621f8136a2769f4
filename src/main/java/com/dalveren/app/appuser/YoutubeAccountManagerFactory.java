package com.dalveren.app.appuser;

import com.dalveren.addon.socialaccount.SocialAccountService;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountProvider;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the YouTube account manager, built on the social account manager, one per user component.
 */
public final class YoutubeAccountManagerFactory implements Provider {

  public final UserModule module;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<? extends SocialAccountService> socialAccountManagerProvider;

  public YoutubeAccountManagerFactory(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<? extends SocialAccountService> socialAccountManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.socialAccountManagerProvider = socialAccountManagerProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new YoutubeAccountProvider(applicationProvider.get(), socialAccountManagerProvider.get());
  }
}
