/*
 * Sends image data to the module's callback as a successful bridge result under the "image" key,
 * and does nothing if no callback is set.
 */
package com.dalveren.app.web.bridge.modules

import com.google.gson.JsonObject
import com.dalveren.app.react.protocol.BridgeResult

class ImageDataResultTask(val bridge: AccessTokenModule, val data: String) : Runnable {
    override fun run() {
        bridge.callback?.let { callback ->
            val result = JsonObject()
            result.addProperty("image", data)
            callback.succeed(BridgeResult.success(result).toJson())
        }
    }
}
