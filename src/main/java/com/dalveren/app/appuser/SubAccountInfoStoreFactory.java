package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account info store, fed by the app's ConversationApi, one per user component.
 */
public final class SubAccountInfoStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<ConversationApi> subAccountApiProvider;

  public final Provider<EventBus> eventBusProvider;

  public SubAccountInfoStoreFactory(UserModule module, Provider<ConversationApi> subAccountApiProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.subAccountApiProvider = subAccountApiProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SubAccountInfoStore(subAccountApiProvider.get(), eventBusProvider.get());
  }
}
