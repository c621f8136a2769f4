package com.dalveren.app.ui.datapoint.sources;

import com.dalveren.app.ui.follow.following.FollowingInteractor;

import javax.inject.Provider;

/**
 * Unscoped: every get builds a new ContactDataSource over the following interactor's provider.
 */
public final class FollowingDataSourceFactory implements Provider<ContactDataSource> {
    private final Provider<FollowingInteractor> followingInteractorProvider;

    public FollowingDataSourceFactory(Provider<FollowingInteractor> followingInteractorProvider) {
        this.followingInteractorProvider = followingInteractorProvider;
    }

    @Override
    public ContactDataSource get() {
        return new ContactDataSource(followingInteractorProvider);
    }
}
