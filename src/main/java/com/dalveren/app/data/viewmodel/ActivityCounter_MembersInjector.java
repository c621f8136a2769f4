package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CounterStore;
import com.dalveren.app.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ActivityCounter.mStore and mEventBus from their providers.
 */
public final class ActivityCounter_MembersInjector implements MembersInjector<ActivityCounter> {
    private final Provider<CounterStore> mStoreProvider;
    private final Provider<EventBus> mEventBusProvider;

    public ActivityCounter_MembersInjector(Provider<CounterStore> storeProvider, Provider<EventBus> eventBusProvider) {
        this.mStoreProvider = storeProvider;
        this.mEventBusProvider = eventBusProvider;
    }

    public static MembersInjector<ActivityCounter> create(Provider<CounterStore> storeProvider, Provider<EventBus> eventBusProvider) {
        return new ActivityCounter_MembersInjector(storeProvider, eventBusProvider);
    }

    public static void injectMStore(ActivityCounter counter, CounterStore store) {
        counter.mStore = store;
    }

    public static void injectMEventBus(ActivityCounter counter, EventBus eventBus) {
        counter.mEventBus = eventBus;
    }

    public void injectMembers(ActivityCounter counter) {
        injectMStore(counter, this.mStoreProvider.get());
        injectMEventBus(counter, this.mEventBusProvider.get());
    }
}
