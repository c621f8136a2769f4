/*
 * Answers a page's request by running LunaValueTask on a background thread with no delay. The task
 * gets only the request and the page's promise, read here on the calling thread, and it resolves
 * that promise itself, so nothing is sent from this bridge.
 */
package com.dalveren.app.web2.bridge.luna

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import org.androidannotations.api.BackgroundExecutor

class GetLunaManagerValueBridge(context: Context?) : BridgeModule<JsonObject, DataResponse<LunaResponse>>(
    context,
    JsonObject::class.java,
    DataResponse::class.java as Class<DataResponse<LunaResponse>>
) {

    override fun onBridgeCalled(request: JsonObject) {
        val webPromise = webPromise
        BackgroundExecutor.execute(LunaValueTask(webPromise, request), 0L)
    }

    override fun getModuleName(): String {
        return "getLunaManagerValue"
    }
}
