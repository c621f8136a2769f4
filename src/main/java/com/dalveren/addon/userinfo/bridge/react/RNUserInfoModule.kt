/*
 * Exposes account and session queries to React Native JavaScript, answering every call by
 * resolving its promise with a JSON string from JsonConfig.gson. Failures are reported through the
 * error fields in that JSON, never by rejecting the promise. Each method casts the shared provider
 * to AccountInfoProvider and reads from it. requestLoginNonce alone is asynchronous: it hands a
 * task to BackgroundExecutor, and the task later reports back through LoginNonceCallback, which
 * resolves the promise.
 */
package com.dalveren.addon.userinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderRegistry
import com.dalveren.addon.userinfo.proto.AccountInfoResponse
import com.dalveren.addon.userinfo.proto.HasPasswordResponse
import com.dalveren.addon.userinfo.proto.IsLoggedInResponse
import com.dalveren.addon.userinfo.proto.LoginNonceListener
import com.dalveren.addon.userinfo.proto.LoginNonceResponse.LoginNonceFailure
import com.dalveren.addon.userinfo.proto.LoginNonceResponse.LoginNonceSuccess
import com.dalveren.addon.userinfo.proto.LoginNonceResponseData
import com.dalveren.addon.userinfo.proto.LoginNonceResult
import com.dalveren.addon.userinfo.proto.UserInfoData
import com.dalveren.addon.userinfo.proto.UserInfoResponse
import com.dalveren.app.appuser.AccountInfoProvider
import com.dalveren.app.appuser.UserInfoUpdateTask
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException

@ReactModule(name = RNUserInfoModule.NAME)
class RNUserInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Read once when the module is built; the !! throws if UserInfoProviderRegistry has no
     * provider yet, so the registry must be filled before React creates this module.
     */
    private val provider: UserInfoProvider = UserInfoProviderRegistry.provider!!

    @ReactMethod
    fun getAccountInfo(account: String?, promise: Promise) {
        // Any exception thrown while building the data, including a failed cast, is caught and
        // turned into error 1 with the exception's message, so the caller always gets a JSON
        // answer.
        try {
            promise.resolve(JsonConfig.gson.toJson(AccountInfoResponse(
                data = (provider as AccountInfoProvider).getAccountInfo(account)
            )))
        } catch (e: Exception) {
            promise.resolve(JsonConfig.gson.toJson(AccountInfoResponse(
                error = 1,
                errorMessage = e.message
            )))
        }
    }

    @ReactMethod
    fun getUserSession(promise: Promise) {
        // Business accounts always get an empty UserInfoData, even when a user is stored; a
        // missing stored user also gives an empty one.
        val userSessionData = if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
            UserInfoData.Builder().build()
        } else {
            (provider as AccountInfoProvider).userStore.getUserInfo()
                ?.let { userInfo ->
                    UserInfoData.Builder()
                        .userId(userInfo.userId.toString())
                        .shopId(userInfo.shopId.toString())
                        .username(userInfo.username)
                        .token(userInfo.token)
                        .build()
                }
                ?: UserInfoData.Builder().build()
        }

        // UserInfoResponse copies data's fields into its flat top-level keys, so an empty
        // UserInfoData leaves those keys null as well.
        promise.resolve(JsonConfig.gson.toJson(UserInfoResponse(data = userSessionData)))
    }

    @ReactMethod
    fun hasPassword(promise: Promise) {
        // Password state is encoded as 1 when set and 0 otherwise, not as a boolean.
        promise.resolve(JsonConfig.gson.toJson(HasPasswordResponse(
            status = if ((provider as AccountInfoProvider).isPasswordSet()) 1 else 0
        )))
    }

    @ReactMethod
    fun isLoggedIn(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(IsLoggedInResponse(
            isLoggedIn = (provider as AccountInfoProvider).isUserLoggedIn()
        )))
    }

    /**
     * Returns at once; the promise stays pending until the task calls back on the background
     * thread.
     */
    @ReactMethod
    fun requestLoginNonce(account: String?, promise: Promise) {
        // Runs the nonce request in the background without delay
        BackgroundExecutor.execute(
            UserInfoUpdateTask(
                provider as AccountInfoProvider,
                LoginNonceCallback(PromiseResolver(promise))
            ),
            0L
        )
    }

    /**
     * JavaScript looks this module up by the NAME string, so renaming it breaks existing callers.
     */
    override fun getName(): String = NAME

    /**
     * Error codes in the JSON: 0 success, 1 a failure reported in the result, 2 an IOException, 3
     * any other throwable.
     */
    class LoginNonceCallback(private val resolver: PromiseResolver<Any>): LoginNonceListener {
        override fun onResult(nonceResult: LoginNonceResult) {
            val data = LoginNonceResponseData(nonceResult)
            // The result is judged by the errorCode of the wrapped LoginNonceResponseData, not by
            // any field of nonceResult itself.
            if (data.errorCode == 0) {
                resolver.promise.resolve(JsonConfig.gson.toJson(LoginNonceSuccess(data)))

            } else {
                // The failure still carries the full data, so JavaScript can inspect the server's
                // reply alongside the message.
                resolver.promise.resolve(JsonConfig.gson.toJson(LoginNonceFailure(1, nonceResult.errorMessage, data)))
            }
        }

        override fun onError(t: Throwable) {
            // An IOException and any other throwable are told apart only by code 2 versus 3;
            // neither carries data.
            if (t is IOException) {
                resolver.promise.resolve(JsonConfig.gson.toJson(LoginNonceFailure(2, t.message)))
            } else {
                resolver.promise.resolve(JsonConfig.gson.toJson(LoginNonceFailure(3, t.message)))
            }
        }
    }

    companion object {
        const val NAME = "GAUserInfo"
    }
}
