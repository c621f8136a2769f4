package com.dalveren.app.ui.auth.signup.google;

import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.google.GoogleAuthData;
import com.dalveren.app.network.request.login.GoogleLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;
import com.dalveren.app.util.EventBus;

import java.io.Serializable;

/**
 * The Google sign-up screen's presenter: it keeps the Google sign-in that opened the screen,
 * fills the form from it and signs up with its tokens, the chosen user name, email and avatar.
 */
public class GoogleSignUpPresenter extends ThirdPartySignupPresenter {
    public GoogleAuthData authData;

    public GoogleSignUpPresenter(EventBus eventBus, ThirdPartySignupInteractor interactor) {
        super(eventBus, interactor);
    }

    @Override
    public String getAuthType() {
        return "google";
    }

    @Override
    public void handleResult(Serializable result) {
        if (result instanceof GoogleAuthData) {
            authData = (GoogleAuthData) result;
        }
    }

    @Override
    public void submitThirdPartyAccount(String username, String cover, String email, String portrait) {
        if (authData == null) {
            return;
        }
        GoogleLoginRequest request = new GoogleLoginRequest();
        request.setIdentityToken(authData.getIdToken());
        if (authData.getServerAuthCode() != null) {
            request.setAuthorizationCode(authData.getServerAuthCode());
        }
        request.setUsername(username != null ? username : "");
        request.setEmail(email != null ? email : "");
        request.setPortrait(portrait != null ? portrait : "");
        request.send();
    }

    @Override
    public void loadData() {
        if (authData != null) {
            data.showCover(null, authData.getEmail(), 0, 0);
        }
    }

    @Override
    public void clearData() {
        data.setCoverId(null);
    }
}
