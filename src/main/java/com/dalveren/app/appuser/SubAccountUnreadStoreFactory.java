package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account unread store (the UnreadConvStore the processors read), fed by the app's ConversationApi, one per user component.
 */
public final class SubAccountUnreadStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<ConversationApi> subAccountApiProvider;

  public final Provider<EventBus> eventBusProvider;

  public SubAccountUnreadStoreFactory(UserModule module, Provider<ConversationApi> subAccountApiProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.subAccountApiProvider = subAccountApiProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new UnreadConvStore(subAccountApiProvider.get(), eventBusProvider.get());
  }
}
