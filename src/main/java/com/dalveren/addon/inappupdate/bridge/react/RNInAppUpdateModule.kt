/*
 * Exposes in-app update checks and triggers to JavaScript under the module name "GAInAppUpdate".
 * Each call goes through the helper from ReactBaseModule, which wraps a provider made by the
 * injected factory. The provider's callback answers the promise with a Gson JSON string. Failures
 * are resolved, not rejected, so JavaScript must read the returned ApiResponse to tell success
 * from error.
 */
package com.dalveren.addon.inappupdate.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.inappupdate.InAppUpdateProvider
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoCallback
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNInAppUpdateModule.NAME)
class RNInAppUpdateModule(
    context: ReactApplicationContext,
    private val factory: InAppUpdateProvider.InAppUpdateProviderFactory
) : ReactBaseModule<InAppUpdateHelper>(context) {

    /**
     * Built from the application context at construction; initHelper replaces it with one built
     * from the holder's context when there is one.
     */
    private var provider: InAppUpdateProvider = factory.create(context)

    companion object {
        const val NAME = "GAInAppUpdate"
    }
    @ReactMethod
    fun triggerUpdate(requestCode: Int, jsonData: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        // When isMatchingReactTag rejects the request code, the promise resolves with an error
        // carrying "Screen is not on top" and the provider is never reached.
        if (!isMatchingReactTag(requestCode)) {
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        try {
            val request = Jsonable.fromJson(jsonData, TriggerInAppUpdateRequest::class.java)
            getHelper()?.let { helper ->
                helper.provider.triggerUpdate(request.pageType, request.updateType, TriggerInAppUpdateListener {
                    promiseResolver.promise.resolve(JsonConfig.gson.toJson(it))
                })
            }
        } catch (ex: Exception) {
            // A parse failure, or an exception thrown while the provider is being called, becomes
            // an empty error response.
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptyError<Jsonable>()))
        }
    }

    @ReactMethod
    fun getAvailableUpdateInfo(requestCode: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        try {
            getHelper()?.let { helper ->
                helper.provider.getAvailableUpdateInfo(AvailableUpdateInfoCallback {
                    promiseResolver.promise.resolve(JsonConfig.gson.toJson(it))
                })
            }
        } catch (ex: Exception) {
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptyError<Jsonable>()))
        }
    }

    override fun getName(): String = NAME

    /**
     * Rebuilds the provider from the holder's context before wrapping it; with no holder or no
     * context, the earlier provider is kept.
     */
    override fun initHelper(holder: ActivityHolder?): InAppUpdateHelper {
        holder?.context?.run {
            provider = factory.create(this)
        }
        return InAppUpdateHelper(provider)
    }
}
