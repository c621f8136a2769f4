package com.dalveren.app.react.modules.app.luna

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.util.Utils
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.JsonUtils

class LunaRnModule {
    class ResolveRunnable constructor(
        private val json: String?,
        private val resolver: PromiseResolver<DataResponse<LunaResponse>>
    ) : Runnable {
        /**
         * The resolver is resolved exactly once. Null or empty JSON, or any parse failure, yields
         * DataResponse.error().
         */
        override fun run() {
            if (!json.isNullOrEmpty()) {
                try {
                    val data = JsonUtils.gson.fromJson(json, JsonObject::class.java)
                    resolver.resolve(DataResponse.success(LunaResponse(Utils.getLValue(data))))
                    // Returning here keeps the error response below from also being sent.
                    return
                } catch (e: Exception) {
                    Logger2.d(e)
                }
            }
            resolver.resolve(DataResponse.error())
        }
    }

}
