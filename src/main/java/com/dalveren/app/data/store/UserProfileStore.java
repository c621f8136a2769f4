package com.dalveren.app.data.store;

/**
 * The user's profile, given to the profile update interactor. No caller reads a member of it yet, so it holds nothing.
 */
public class UserProfileStore {
}
