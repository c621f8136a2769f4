/*
 * Holds the state of one pending login: the promise resolver and the React tag of the activity
 * that started it. RNLoginModule reads and clears this state when the login flow returns or on
 * logout.
 */
package com.dalveren.addon.authentication.bridge.react

import android.app.Activity
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.addon.authentication.proto.LoginResponse
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class LoginHelper(val provider: AuthProvider): BaseHelper() {
    var resolver: PromiseResolver<LoginResponse>? = null
    // Int.MIN_VALUE marks that no login request is pending
    var reactTag: Int = Int.MIN_VALUE

    /**
     * Business accounts are answered at once with code 1 and leave no pending state. Otherwise any
     * earlier resolver and tag are replaced before the provider handles the request.
     */
    fun startLogin(reactTag: Int, activity: Activity, request: LoginRequest, resolver: PromiseResolver<LoginResponse>) {
        if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
            resolver.promise.resolve(JsonConfig.gson.toJson(LoginResponse(1)))
            return
        }
        this.resolver = resolver
        this.reactTag = reactTag
        provider.handleRequest(activity, request)
    }
}
