/*
 * Turns the Facebook SDK's login outcome into actions on the login view. A success starts the
 * app's login flow with the access token, a cancel is only logged, and an error is tracked and
 * then shown to the user as a notice.
 */
package com.dalveren.app.ui.auth2.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

class FacebookLoginCallback internal constructor(private val loginView: LoginView) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        // A null token is passed on as an empty string, so the flow still starts.
        loginView.startLoginFlow(FacebookAuthData(result.accessToken.token ?: ""))
    }

    override fun onCancel() {
        Logger2.log("user cancel")
    }

    override fun onError(error: FacebookException) {
        TrackingErrorHelper.tracker.trackSdk(ErrorFlow.CONNECT_TO_FACEBOOK, ErrorAction.FACEBOOK_SDK_CONNECT, null, error.message)
        NoticeHelper.showStringResource(R.string.sp_facebook_error)
    }
}
