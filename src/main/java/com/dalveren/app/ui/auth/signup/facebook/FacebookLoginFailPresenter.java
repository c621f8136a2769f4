/*
 * Listens on the network bus for the "FACEBOOK_LOGIN_FAIL" event and turns the failed response's
 * error code into a message on the sign-up view. register and unregister attach and detach
 * loginFailListener, and the UI hooks do nothing. The listener reaches the view by casting the
 * data of the FacebookSignUpPresenter given at construction to ThirdPartySignupView.
 */
package com.dalveren.app.ui.auth.signup.facebook;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupView;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.ar.R;

public final class FacebookLoginFailPresenter implements EventHandler {
    public final FacebookSignUpPresenter view;

    public FacebookLoginFailPresenter(FacebookSignUpPresenter view) {
        this.view = view;
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }

    @Override
    public void register() {
        // The listener is a final field, so register and unregister pass the same instance and the
        // unregister can find and remove it.
        EventBus.register("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    public final EventListener2 loginFailListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The event data must be a ResponseCommonData; any other type makes this cast throw.
            ResponseCommonData result = (ResponseCommonData) busEvent.data;
            ScreenPresenter presenter = FacebookLoginFailPresenter.this.view;
            ThirdPartySignupView signupView = (ThirdPartySignupView) presenter.data;
            // Codes 5 and 11 ignore the server text and show fixed local strings. Codes 25 and 111
            // put the server's message on the username or email field. Any other code shows the
            // server message as a general error, so errorCode 25 with message "x" calls
            // showUsernameError("x").
            switch (result.errorCode) {
                case 5:
                    signupView.showError(AppKitTools.getString(R.string.sp_try_another_email));
                    break;
                case 11:
                    signupView.showError(AppKitTools.getString(R.string.sp_duplicate_user_name));
                    break;
                case 25:
                    signupView.showUsernameError(result.errorMessage);
                    break;
                case 111:
                    signupView.showEmailError(result.errorMessage);
                    break;
                default:
                    signupView.showError(result.errorMessage);
                    break;
            }
        }
    };
}
