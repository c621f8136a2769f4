package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CounterStore;
import com.dalveren.app.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MeCounter.mStore and mEventBus from their providers.
 */
public final class MeCounter_MembersInjector implements MembersInjector<MeCounter> {
    private final Provider<CounterStore> mStoreProvider;
    private final Provider<EventBus> mEventBusProvider;

    public MeCounter_MembersInjector(Provider<CounterStore> storeProvider, Provider<EventBus> eventBusProvider) {
        this.mStoreProvider = storeProvider;
        this.mEventBusProvider = eventBusProvider;
    }

    public static MembersInjector<MeCounter> create(Provider<CounterStore> storeProvider, Provider<EventBus> eventBusProvider) {
        return new MeCounter_MembersInjector(storeProvider, eventBusProvider);
    }

    public static void injectMStore(MeCounter counter, CounterStore store) {
        counter.mStore = store;
    }

    public static void injectMEventBus(MeCounter counter, EventBus eventBus) {
        counter.mEventBus = eventBus;
    }

    public void injectMembers(MeCounter counter) {
        injectMStore(counter, this.mStoreProvider.get());
        injectMEventBus(counter, this.mEventBusProvider.get());
    }
}
