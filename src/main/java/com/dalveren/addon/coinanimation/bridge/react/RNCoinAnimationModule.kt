/*
 * Lets React Native start the coin animation through CoinAnimationProvider. show parses a
 * CoinAnimationRequest and answers malformed, null or empty requests with an error message.
 * Otherwise it passes the current activity, the coin counts and a callback to the provider on the
 * UI thread. Every outcome resolves the promise with a JSON ApiResponse string, and success is
 * reported only when the animation ends.
 */
package com.dalveren.addon.coinanimation.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonSyntaxException
import com.dalveren.addon.coinanimation.CoinAnimationProvider
import com.dalveren.addon.coinanimation.proto.CoinAnimationCallback
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNCoinAnimationModule.NAME)
class RNCoinAnimationModule(
    reactContext: ReactApplicationContext,
    private val provider: CoinAnimationProvider
) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun show(index: Int, json: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)

        // The early checks run in order: JSON that fails with JsonSyntaxException, then a null
        // request, then nothing to add. The first match decides the message, and each exit returns
        // right after resolving.
        val request = try {
            Jsonable.fromJson(json, CoinAnimationRequest::class.java)
        } catch (e: JsonSyntaxException) {
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Request must contain only integral values."))
            )
            e.printStackTrace()
            return
        }

        if (request == null) {
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Request must not be null")))
            return
        }

        if (request.isNothingToAdd()) {
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Coins to add should be more than 0"))
            )
            return
        }

        // also returns the activity itself, so the elvis branch runs only when there is no current
        // activity; the provider call is posted to that activity's UI thread.
        currentActivity?.also {
            it.runOnUiThread {
                try {
                    // Success is resolved from onAnimationEnd, not when showInActivity returns, so
                    // the JavaScript side waits for the whole animation.
                    provider.showInActivity(it, request.currentCoins, request.coinsToAdd, object : CoinAnimationCallback {
                        override fun onAnimationEnd() {
                            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
                        }

                        override fun onAnimationStart() {
                            // nothing to do
                        }

                    })
                } catch (e: Exception) {
                    // An exception from showInActivity resolves an error response, and a null
                    // message becomes an empty string.
                    promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")))
                }
            }
        } ?: promiseResolver.promise.resolve(
            JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("No current activity"))
        )
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "CoinAnimation"
    }
}
