package com.dalveren.app.network.processors.login

import com.dalveren.app.util.logs.TokenRefreshHelper
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon

/*
 * The lines that LoginResultHandler.onLoginResponse writes to the token-issue log (TOKE_ISS) at
 * each step of a login, so that a lost session can be traced: the server's answer, the account
 * held before it, and the user info once filled, saved and stored.
 */

class LoginResponseLog(private val response: ResponseCommon) : TokenRefreshHelper.TokenSupplier {
    override fun invoke(): String =
        "LoginProcessor.onLoginResponse();requestId=${response.requestid} errcode=${response.errcode} userId=${response.userid}"
}

class LoginUserInfoLog(private val previous: UserInfo) : TokenRefreshHelper.TokenSupplier {
    override fun invoke(): String =
        "LoginProcessor.onLoginResponse();previousUserId=${previous.userId} previousLoggedIn=${previous.isLoggedIn}"
}

class LoginPendingLog(private val handler: LoginResponseProcessor.LoginResultHandler) : TokenRefreshHelper.TokenSupplier {
    override fun invoke(): String =
        "LoginProcessor.fillUserInfo();after userId=${handler.userInfo.userId} loggedIn=${handler.userInfo.isLoggedIn}"
}

class LoginCookieLog(private val handler: LoginResponseProcessor.LoginResultHandler) : TokenRefreshHelper.TokenSupplier {
    override fun invoke(): String =
        "LoginProcessor.setLoginMethod();after userId=${handler.userInfo.userId}"
}

class LoginCompleteLog(private val handler: LoginResponseProcessor.LoginResultHandler) : TokenRefreshHelper.TokenSupplier {
    override fun invoke(): String =
        "LoginProcessor.saveUserInfo();after userId=${handler.userInfo.userId} loggedIn=${handler.userInfo.isLoggedIn}"
}
