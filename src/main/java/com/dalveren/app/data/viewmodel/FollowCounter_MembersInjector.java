/*
 * Dagger members injector for FollowCounter. Each injectMembers call pulls a CartStore from the
 * provider and writes it into the mStore field, and the static injectMStore lets generated code
 * assign a given store directly.
 */
package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CartStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowCounter_MembersInjector implements MembersInjector<FollowCounter> {
    private final Provider<CartStore> mStoreProvider;

    public FollowCounter_MembersInjector(Provider<CartStore> provider) {
        this.mStoreProvider = provider;
    }

    public static MembersInjector<FollowCounter> create(Provider<CartStore> provider) {
        return new FollowCounter_MembersInjector(provider);
    }

    public static void injectMStore(FollowCounter followCounter, CartStore cartStore) {
        followCounter.mStore = cartStore;
    }

    public void injectMembers(FollowCounter followCounter) {
        // The provider is queried on every call, so whether each injection gets the same store
        // depends on how it is bound.
        injectMStore(followCounter, this.mStoreProvider.get());
    }
}
