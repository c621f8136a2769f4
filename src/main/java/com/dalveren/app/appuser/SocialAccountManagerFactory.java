package com.dalveren.app.appuser;

import com.dalveren.app.application.SocialAccountProvider;
import com.dalveren.app.network.http.api.IntegrationApi;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the social account manager of this user, one per user component.
 */
public final class SocialAccountManagerFactory implements Provider {

  public final UserModule module;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<retrofit2.Retrofit> retrofitProvider;

  public SocialAccountManagerFactory(UserModule module, Provider<EventBus> eventBusProvider, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SocialAccountProvider(eventBusProvider.get(), retrofitProvider.get().create(IntegrationApi.class));
  }
}
