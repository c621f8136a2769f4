/*
 * Exposes login and logout to React Native under the name GALogin, with a LoginHelper from
 * initHelper carrying the pending request. showLoginScreen parses the JSON request and, for the
 * matching activity, hands it to the helper, which records the promise. onActivityResult later
 * resolves that promise with code 2 if the user is still logged out, then clears the pending
 * state. logout clears the same state and the session. Failures to start a login resolve with code
 * 1 instead of rejecting.
 */
package com.dalveren.addon.authentication.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.authentication.AuthProvider
import com.dalveren.addon.authentication.proto.LoginRequest
import com.dalveren.addon.authentication.proto.LoginResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.AuthRequestHandler
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNLoginModule.NAME)
class RNLoginModule(
    reactContext: ReactApplicationContext,
    private val provider: AuthProvider
) : ReactBaseActivityResultModule<LoginHelper>(reactContext) {

    companion object {
        const val NAME = "GALogin"
    }

    override fun initHelper(activityHolder: ActivityHolder): LoginHelper {
        return LoginHelper(provider)
    }

    override fun getName(): String {
        return NAME
    }

    override fun onNewIntent(intent: Intent?) {}

    @ReactMethod
    fun showLoginScreen(activityId: Int, json: String?, promise: Promise) {
        try {
            // Gson returns null for a null json string, which falls to the code 1 branch;
            // malformed JSON or a missing current activity throws and is also answered with code
            // 1.
            val request = JsonUtils.gson.fromJson(json, LoginRequest::class.java)
            if (request != null) {
                // Only the activity whose tag matches starts the login; others get code 1.
                if (isMatchingReactTag(activityId)) {
                    helper?.startLogin(
                        activityId,
                        currentActivity!!,
                        request,
                        PromiseResolver(promise)
                    )
                } else {
                    promise.resolve(JsonConfig.gson.toJson(LoginResponse(1)))
                }
            } else {
                promise.resolve(JsonConfig.gson.toJson(LoginResponse(1)))
            }
        } catch (e: Exception) {
            promise.resolve(JsonConfig.gson.toJson(LoginResponse(1)))
        }
    }

    /**
     * Reacts to any request code, but only when the activity tag matches the one stored by
     * startLogin; the cast below requires the provider to be an AuthRequestHandler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val helper = helper ?: return
        if (isMatchingReactTag(helper.reactTag)) {
            helper.resolver?.let {
                // Only a failed login is answered here
                if (!(helper.provider as AuthRequestHandler).userInfo.isLoggedIn) {
                    it.promise.resolve(JsonConfig.gson.toJson(LoginResponse(2)))
                }

                // Pending state is cleared whether or not the promise was resolved, so a later
                // result for the same activity does nothing.
                helper.resolver = null
                helper.reactTag = Int.MIN_VALUE
            }
        }
    }

    @ReactMethod
    fun logout(activityId: Int, json: String?, promise: Promise) {
        try {
            // Drops any pending login answer before the session is cleared. Errors here reject
            // the promise.
            if (isMatchingReactTag(activityId)) {
                helper?.apply {
                    resolver = null
                    reactTag = Int.MIN_VALUE
                    ShopeeApplication.getComponent().clearSession()
                }
            }
            // Resolves with null even when the tag does not match and nothing was cleared.
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
}
