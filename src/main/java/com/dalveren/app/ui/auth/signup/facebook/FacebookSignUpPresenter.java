package com.dalveren.app.ui.auth.signup.facebook;

import com.dalveren.app.domain.interactor.FacebookAuthInteractor;
import com.dalveren.app.domain.interactor.GetFbProfilePhotoInteractor;
import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.facebook.FacebookAuthData;
import com.dalveren.app.network.request.login.FacebookLoginRequest;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

import java.io.Serializable;

/**
 * The Facebook sign-up screen's presenter: it keeps the access token of the Facebook sign-in that
 * opened the screen and signs up with it, the chosen user name, email, avatar and cover. Sign-up errors
 * reach the screen through {@link FacebookLoginFailPresenter} while the screen is started.
 */
public class FacebookSignUpPresenter extends ThirdPartySignupPresenter {
    public final UiEventBus uiEventBus;
    public final FacebookAuthInteractor authInteractor;
    public final GetFbProfilePhotoInteractor profilePhotoInteractor;
    public final FacebookLoginFailPresenter loginFailPresenter = new FacebookLoginFailPresenter(this);
    public String accessToken;

    public FacebookSignUpPresenter(EventBus eventBus, UiEventBus uiEventBus, FacebookAuthInteractor authInteractor,
                                   GetFbProfilePhotoInteractor profilePhotoInteractor, ThirdPartySignupInteractor interactor) {
        super(eventBus, interactor);
        this.uiEventBus = uiEventBus;
        this.authInteractor = authInteractor;
        this.profilePhotoInteractor = profilePhotoInteractor;
    }

    @Override
    public String getAuthType() {
        return "facebook";
    }

    @Override
    public void handleResult(Serializable result) {
        if (result instanceof FacebookAuthData) {
            accessToken = ((FacebookAuthData) result).getAccessToken();
        }
    }

    @Override
    public void submitThirdPartyAccount(String username, String cover, String email, String portrait) {
        FacebookLoginRequest request = new FacebookLoginRequest(accessToken, username);
        request.email = email;
        request.portrait = portrait;
        request.shopCover = cover;
        request.send();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearData() {
        data.setCoverId(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        loginFailPresenter.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        loginFailPresenter.unregister();
    }
}
