package com.dalveren.app.ui.auth.signup.line;

import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.user.externalaccount.line.LineAuthData;

import java.io.Serializable;

/**
 * The LINE sign-up screen's presenter. It keeps the LINE sign-in that opened the screen. The tree
 * has no LINE login request (network.request.login.LineLoginRequest) yet, so a submit sends
 * nothing until it exists.
 */
public class LineSignUpPresenter extends ThirdPartySignupPresenter {
    public LineAuthData authData;

    public LineSignUpPresenter(EventBus eventBus, ThirdPartySignupInteractor interactor) {
        super(eventBus, interactor);
    }

    @Override
    public String getAuthType() {
        return "line";
    }

    @Override
    public void handleResult(Serializable result) {
        if (result instanceof LineAuthData) {
            authData = (LineAuthData) result;
        }
    }

    @Override
    public void submitThirdPartyAccount(String username, String cover, String email, String portrait) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearData() {
        data.setCoverId(null);
    }
}
