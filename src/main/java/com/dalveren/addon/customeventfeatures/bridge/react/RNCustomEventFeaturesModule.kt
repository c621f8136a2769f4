/*
 * Exposes a React Native method that takes a JSON string from JavaScript, parses it into a
 * CustomEventFeaturesModel, and hands it to the injected CustomEventProvider along with a
 * PromiseResolver that wraps the JavaScript promise. When sending succeeds, the provider is
 * responsible for settling the promise. The module settles it only when parsing or sending throws.
 */
package com.dalveren.addon.customeventfeatures.bridge.react

import com.dalveren.addon.common.Jsonable
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.customeventfeatures.CustomEventProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNCustomEventFeaturesModule.NAME)
class RNCustomEventFeaturesModule(
    reactContext: ReactApplicationContext,
    private val provider: CustomEventProvider
) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * JavaScript reaches this module by this name; both the annotation and getName read it
         * from here.
         */
        const val NAME = "CustomEventFeatures"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun postCustomEvent(json: String, promise: Promise) {
        val resolver = PromiseResolver<ApiResponse<CustomEventFeaturesModel>>(promise)
        // Only exceptions thrown synchronously during parsing or inside sendEvent are caught here,
        // and a null exception message becomes an empty error string.
        try {
            val model = JsonUtils.gson.fromJson(json, CustomEventFeaturesModel::class.java)
            provider.sendEvent(model, resolver)
        } catch (e: Exception) {
            // Parsing or provider failures are resolved as an error payload rather than rejected
            resolver.promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withErrorMessage<Jsonable>(
                        e.message ?: ""
                    )
                )
            )
        }
    }

}
