package com.dalveren.app.appuser;

import com.dalveren.addon.socialaccount.SocialAccountManager;
import com.dalveren.addon.youtubeaccount.YoutubeAccountManager;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the YouTube account manager, built on the social account manager, one per user component.
 */
public final class YoutubeAccountManagerFactory implements Provider {

  public final UserModule module;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<SocialAccountManager> socialAccountManagerProvider;

  public YoutubeAccountManagerFactory(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<SocialAccountManager> socialAccountManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.socialAccountManagerProvider = socialAccountManagerProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new YoutubeAccountManager(applicationProvider.get(), socialAccountManagerProvider.get());
  }
}
