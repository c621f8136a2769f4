/*
 * Hands every login request to AuthRequestHandler after rebuilding it, with the first constructor
 * argument fixed to 1 and the redirect and display-flag fields copied from the incoming request.
 */
package com.dalveren.app.ui.auth

import android.app.Activity
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class PreAuthenticatedRequestHandler(userInfo: UserInfo) : AuthRequestHandler(userInfo) {
    override fun handleRequest(activity: Activity, request: LoginRequest) {
        // The ToB-account check and the redirect path storage in the parent still apply to the
        // rebuilt request.
        super.handleRequest(activity, LoginRequest(
                1,
                request.redirectTab,
                request.redirectPath,
                request.acquisitionSource,
                request.isHideHelp,
                request.isHideSignup,
                request.isHideThirdParty,
                request.isShowMainSubAccount
        ))
    }
}
