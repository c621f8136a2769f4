package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CounterStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ChatCounter.mStore from a CounterStore provider.
 */
public final class ChatCounter_MembersInjector implements MembersInjector<ChatCounter> {
    private final Provider<CounterStore> mStoreProvider;

    public ChatCounter_MembersInjector(Provider<CounterStore> provider) {
        this.mStoreProvider = provider;
    }

    public static MembersInjector<ChatCounter> create(Provider<CounterStore> provider) {
        return new ChatCounter_MembersInjector(provider);
    }

    public static void injectMStore(ChatCounter chatCounter, CounterStore counterStore) {
        chatCounter.mStore = counterStore;
    }

    public void injectMembers(ChatCounter chatCounter) {
        injectMStore(chatCounter, this.mStoreProvider.get());
    }
}
