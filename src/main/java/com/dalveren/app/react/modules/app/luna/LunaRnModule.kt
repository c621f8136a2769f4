/*
 * Registers the bridge module GALunaManager, whose single method hands the request JSON to a
 * BackgroundExecutor task so the lookup runs off the calling thread. The task parses the JSON into
 * a JsonObject, passes it to Utils.getLValue and resolves a success DataResponse wrapping a
 * LunaResponse. Every other outcome resolves DataResponse.error().
 */
package com.dalveren.app.react.modules.app.luna

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.util.Utils
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.JsonUtils
import org.androidannotations.api.BackgroundExecutor

/**
 * The React side of the web bridge "getLunaManagerValue": reads the Luna value that the request
 * (a JSON object) asks for, in the background, and resolves the promise with it.
 */
class LunaRnModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getLunaManagerValue(json: String?, promise: Promise) {
        // With a delay of 0 the task is queued without waiting, and the bridge method returns at
        // once.
        BackgroundExecutor.execute(ResolveRunnable(json, PromiseResolver(promise)), 0L)
    }

    class ResolveRunnable constructor(
        private val json: String?,
        private val resolver: PromiseResolver<DataResponse<LunaResponse>>
    ) : Runnable {
        override fun run() {
            // Null or empty input skips parsing and falls through to the error response.
            if (!json.isNullOrEmpty()) {
                try {
                    val data = JsonUtils.gson.fromJson(json, JsonObject::class.java)
                    resolver.resolve(DataResponse.success(LunaResponse(Utils.getLValue(data))))
                    // This return keeps the error resolve below from running after a success, so
                    // the promise is resolved exactly once.
                    return
                } catch (e: Exception) {
                    // Parse and lookup failures are only logged, then fall through to the error
                    // response.
                    Logger2.d(e)
                }
            }
            resolver.resolve(DataResponse.error())
        }
    }

    companion object {
        const val NAME = "GALunaManager"
    }
}
