/*
 * Exposes starting and stopping shake detection to JavaScript under the name GAShakeDetector. Both
 * methods first require a matching reactTag and a current activity, then work through a helper
 * that initHelper builds from the activity and the injected factory. Every outcome, errors
 * included, resolves the promise with a JSON ApiResponse string and never rejects it.
 */
package com.dalveren.addon.shake.bridge.rn

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNShakeDetectionModule.NAME)
class RNShakeDetectionModule(
    reactContext: ReactApplicationContext,
    private val factory: ShakeDetectionProvider.ShakeDetectorFactory,
) : ReactBaseModule<RNShakeHelper>(reactContext) {

    @ReactMethod
    fun startShakeDetection(reactTag: Int, params: String, promise: Promise) {
        // Calls for another reactTag, or made with no current activity, resolve with an error.
        if (!isMatchingReactTag(reactTag) || currentActivity == null) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }
        PromiseResolver<ApiResponse<Jsonable>>(promise).run {
            try {
                // The params JSON is parsed into a StartShakeDetectionRequest. A parse failure, a
                // null parse result or a missing helper throws here, and the catch below turns it
                // into an error response.
                helper!!.handleShakeRequest(Jsonable.fromJson(params, StartShakeDetectionRequest::class.java)!!, this)
            } catch (ex: Exception) {
                // An exception without a message becomes an empty error message.
                val response = ApiResponse.withErrorMessage<Jsonable>(ex.message ?: "")
                this.promise.resolve(JsonConfig.gson.toJson(response))
            }
        }
    }

    @ReactMethod
    fun stopShakeDetection(reactTag: Int, params: String, promise: Promise) {
        if (!isMatchingReactTag(reactTag) || currentActivity == null) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        val response = try {
            when (helper!!.provider.stopDetection()) {
                true -> ApiResponse.emptySuccess<Jsonable>()
                else -> ApiResponse.emptyError<Jsonable>()
            }
        } catch (ex: Exception) {
            ApiResponse.withErrorMessage<Jsonable>(ex.message ?: "")
        }

        promise.resolve(JsonConfig.gson.toJson(response))
    }

    /**
     * Returns null when there is no holder or no context, which leaves helper null so that later
     * calls end in an error response.
     */
    override fun initHelper(activityHolder: ActivityHolder?): RNShakeHelper? {
        val activity = activityHolder?.context ?: return null
        val provider = factory.create(activity)
        return RNShakeHelper(reactApplicationContext, provider)
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "GAShakeDetector"
    }
}
