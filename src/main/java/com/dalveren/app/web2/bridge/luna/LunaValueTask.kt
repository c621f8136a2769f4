/*
 * Resolves the promise with a success that wraps Utils.getLValue(request), or with a bare error if
 * that throws, so failures resolve the promise rather than reject it. With a null promise the safe
 * call skips its argument, so getLValue never runs.
 */
package com.dalveren.app.web2.bridge.luna

import com.google.gson.JsonObject
import com.dalveren.app.util.Utils
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

internal class LunaValueTask(val promise: WebPromise<DataResponse<LunaResponse>>?, val request: JsonObject) : Runnable {

    override fun run() {
        try {
            promise?.resolve(DataResponse.success(LunaResponse(Utils.getLValue(request))))
        } catch (e: Exception) {
            promise?.resolve(DataResponse.error())
        }
    }
}
