/*
 * Maps login and signup contexts to error-tracking categories and reports login API failures
 * through one lazily built reporter. trackLoginError drops a fixed set of error codes. It then
 * classifies the request type into an ErrorAction and forwards flow, action and code to the
 * reporter. The from* functions turn the flow, callback or presenter object in use into an
 * ErrorFlow, the same type trackLoginError takes as its context.
 */
package com.dalveren.app.ui.auth.trackingerror

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.login.EmailLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.UsernameLoginRequest
import com.dalveren.app.tracking.trackingerror.TrackingErrorReporter
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

object TrackingErrorHelper {

    /**
     * Built on first access, so the sample rate is read from the settings config store only once,
     * and the application component must be ready by then.
     */
    val tracker: TrackingErrorReporter by lazy {
        val config = ShopeeApplication.get().component.settingConfigStore()
        TrackingErrorReporter(config.loginSignupErrorTrackingSampleRate)
    }

    fun trackLoginError(trackContext: ErrorFlow, request: BaseRequest?, errorCode: Int) {
        // Codes 35, 77 and 98 return before any reporting, so they are never reported even when a
        // request is present.
        when (errorCode) {
            35,
            77,
            98 -> return  // don't track it
        }

        // A null request skips reporting entirely, whatever the code.
        if (request != null) {
            // Order matters: the three specific request types are matched before LoginRequest, so
            // even if they are subtypes of it they map to CMD_LOGIN. Any other LoginRequest maps
            // to CMD_VCODE_APP_LOGIN, and every other request maps to UNKNOWN.
            val action = when (request) {
                is EmailLoginRequest,
                is UsernameLoginRequest,
                is PhoneLoginRequest -> ErrorAction.CMD_LOGIN

                is LoginRequest -> ErrorAction.CMD_VCODE_APP_LOGIN
                else -> ErrorAction.UNKNOWN
            }
            tracker.reportApiError(trackContext, action, errorCode)
        }
    }

    /**
     * A delegate matching several of these types gets the first match, in SignUpFlow,
     * PhoneLoginFlow, LoginWithPasswordFlow order, and anything else maps to UNKNOWN.
     */
    fun fromOtpDelegate(delegate: OtpContract): ErrorFlow {
        return when (delegate) {
            is SignUpFlow -> ErrorFlow.SIGN_UP_WITH_SMS
            is PhoneLoginFlow -> ErrorFlow.LOGIN_WITH_SMS
            is LoginWithPasswordFlow -> ErrorFlow.LOGIN_WITH_PASSWORD
            else -> ErrorFlow.UNKNOWN
        }
    }

    /**
     * Unlike fromOtpDelegate, a LoginWithPasswordFlow is not matched here and falls through to
     * UNKNOWN.
     */
    fun fromPasswordSetDelegate(delegate: SetPasswordCallback): ErrorFlow {
        return when (delegate) {
            is SignUpFlow -> ErrorFlow.SIGN_UP_WITH_SMS
            is PhoneLoginFlow -> ErrorFlow.LOGIN_WITH_SMS
            else -> ErrorFlow.UNKNOWN
        }
    }

    /**
     * Each of the four third-party presenters maps to its own CONNECT_TO_ flow, and any other
     * ThirdPartySignupPresenter gives UNKNOWN.
     */
    fun fromConnectPresenter(presenter: ThirdPartySignupPresenter): ErrorFlow = when (presenter) {
        is FacebookSignUpPresenter -> ErrorFlow.CONNECT_TO_FACEBOOK
        is GoogleSignUpPresenter -> ErrorFlow.CONNECT_TO_GOOGLE
        is AppleSignUpPresenter -> ErrorFlow.CONNECT_TO_APPLE
        is LineSignUpPresenter -> ErrorFlow.CONNECT_TO_LINE
        else -> ErrorFlow.UNKNOWN
    }

}
