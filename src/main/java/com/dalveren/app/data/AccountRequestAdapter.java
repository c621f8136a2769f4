package com.dalveren.app.data;

import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;

/**
 * Hands the account plugin's profile requests to the profile update interactor. The user
 * component builds a new one on each call; no caller reads a member of it yet.
 */
public class AccountRequestAdapter {
    public final UpdateUserProfileInteractor updateUserProfileInteractor;

    public AccountRequestAdapter(UpdateUserProfileInteractor updateUserProfileInteractor) {
        this.updateUserProfileInteractor = updateUserProfileInteractor;
    }
}
