package com.dalveren.app.domain.interactor.friends;

/** Updates the user's friends; the user component hands it out. No member of it is read yet. */
public class UpdateFriendsInteractor {
}
