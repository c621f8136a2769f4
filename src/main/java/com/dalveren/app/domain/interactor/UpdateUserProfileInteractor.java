package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.UserProfileStore;
import com.dalveren.app.util.EventBus;

/**
 * Interactor that updates the user's profile, through the V2 profile interactor.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class UpdateUserProfileInteractor {
    public final EventBus eventBus;
    public final UserProfileStore userProfileStore;
    public final UpdateUserProfileV2Interactor updateUserProfileV2Interactor;

    public UpdateUserProfileInteractor(EventBus eventBus, UserProfileStore userProfileStore, UpdateUserProfileV2Interactor updateUserProfileV2Interactor) {
        this.eventBus = eventBus;
        this.userProfileStore = userProfileStore;
        this.updateUserProfileV2Interactor = updateUserProfileV2Interactor;
    }
}
