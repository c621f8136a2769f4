package com.dalveren.app.ui.auth.signup.apple;

import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.network.request.login.AppleLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;
import com.dalveren.app.util.EventBus;

import java.io.Serializable;

/**
 * The Apple sign-up screen's presenter: it keeps the Apple sign-in that opened the screen and
 * signs up with its token and code, the name Apple gave, the chosen user name, email and avatar.
 */
public class AppleSignUpPresenter extends ThirdPartySignupPresenter {
    public AppleAuthData authData;

    public AppleSignUpPresenter(EventBus eventBus, ThirdPartySignupInteractor interactor) {
        super(eventBus, interactor);
    }

    @Override
    public String getAuthType() {
        return "apple";
    }

    @Override
    public void handleResult(Serializable result) {
        if (result instanceof AppleAuthData) {
            authData = (AppleAuthData) result;
        }
    }

    @Override
    public void submitThirdPartyAccount(String username, String cover, String email, String portrait) {
        if (authData == null) {
            return;
        }
        AppleLoginRequest request = new AppleLoginRequest();
        request.setIdentityToken(authData.getIdToken());
        request.setAuthorizationCode(authData.getCode());
        request.setFirstName(authData.getFirstName());
        request.setLastName(authData.getLastName());
        request.setUsername(username != null ? username : "");
        request.setEmail(email != null ? email : "");
        request.setPortrait(portrait != null ? portrait : "");
        request.send();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearData() {
        data.setCoverId(null);
    }
}
