package com.dalveren.app.domain.interactor.friends;

/** Syncs the user's friends list; the user component hands it out. No member of it is read yet. */
public class SyncFriendsInteractor {
}
