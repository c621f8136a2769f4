package com.dalveren.app.appuser;

import com.dalveren.app.domain.interactor.UserDataInteractor;

/**
 * Loads the data of an account that was not the previous one (LoginResponseProcessor, new
 * login): the user's own data, which an auto login onto another account does not load otherwise.
 */
public class AccountDataSync {
    public final UserDataInteractor userDataInteractor;

    public AccountDataSync(UserDataInteractor userDataInteractor) {
        this.userDataInteractor = userDataInteractor;
    }

    public void sync() {
        userDataInteractor.execute();
    }
}
