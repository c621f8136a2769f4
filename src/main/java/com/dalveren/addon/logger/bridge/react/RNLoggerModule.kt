/*
 * Exposes logging to JavaScript under the module name GALogger. log parses a LogRequest and passes
 * its tag and data, with the base context, to the AddonLogger. It then resolves the promise with a
 * Gson-encoded ApiResponse string. The promise is never rejected; a missing tag and any thrown
 * exception both arrive as error responses.
 */
package com.dalveren.addon.logger.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.core.context.ComponentContext
import com.dalveren.navigator.JsonConfig

@ReactModule(name = RNLoggerModule.NAME)
internal class RNLoggerModule(
    context: ReactApplicationContext,
    private val baseContext: ComponentContext,
    private val logger: AddonLogger
) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GALogger"
    }

    override fun getName() = NAME

    @ReactMethod
    fun log(encodedJson: String?, promise: Promise) {
        try {
            val request = Jsonable.fromJson(
                encodedJson,
                LogRequest::class.java
            )

            // Both a null request and a request without a tag reach the "Tag is required" branch
            // below, because the safe call yields null in either case.
            val tag = request?.tag
            if (null == tag) {
                val result =
                    ApiResponse.withErrorMessage<Jsonable>(
                        "Tag is required"
                    )
                promise.resolve(JsonConfig.gson.toJson(result))
                return
            }

            logger.logEvent(baseContext, tag, request.data, null)
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
        } catch (e: Exception) {
            // Any exception thrown while parsing or logging becomes an error response; an
            // exception without a message gives an empty errorMessage.
            val result = ApiResponse.withErrorMessage<Jsonable>(e.message?:"")
            promise.resolve(JsonConfig.gson.toJson(result))
        }
    }
}
