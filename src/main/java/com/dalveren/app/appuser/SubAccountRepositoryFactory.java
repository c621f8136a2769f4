package com.dalveren.app.appuser;

import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.store.SubAccountChatStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountRepository;
import com.dalveren.app.ui.subaccount.data.store.SubAccountSettingsStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountStatusStore;
import com.dalveren.app.util.EventBus;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the sub-account repository over this component's status, setting, chat and info stores, one per user component.
 */
public final class SubAccountRepositoryFactory implements Provider {

  public final UserModule module;

  public final Provider<ConversationApi> subAccountApiProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<SubAccountStatusStore> subAccountStatusStoreProvider;

  public final Provider<SubAccountSettingsStore> subAccountSettingStoreProvider;

  public final Provider<SubAccountChatStore> subAccountChatStoreProvider;

  public final Provider<SubAccountInfoStore> subAccountInfoStoreProvider;

  public SubAccountRepositoryFactory(UserModule module,
      Provider<ConversationApi> subAccountApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SubAccountStatusStore> subAccountStatusStoreProvider,
      Provider<SubAccountSettingsStore> subAccountSettingStoreProvider,
      Provider<SubAccountChatStore> subAccountChatStoreProvider,
      Provider<SubAccountInfoStore> subAccountInfoStoreProvider) {
    this.module = module;
    this.subAccountApiProvider = subAccountApiProvider;
    this.eventBusProvider = eventBusProvider;
    this.subAccountStatusStoreProvider = subAccountStatusStoreProvider;
    this.subAccountSettingStoreProvider = subAccountSettingStoreProvider;
    this.subAccountChatStoreProvider = subAccountChatStoreProvider;
    this.subAccountInfoStoreProvider = subAccountInfoStoreProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SubAccountRepository(subAccountApiProvider.get(), eventBusProvider.get(), subAccountStatusStoreProvider.get(), subAccountSettingStoreProvider.get(), subAccountChatStoreProvider.get(), subAccountInfoStoreProvider.get());
  }
}
