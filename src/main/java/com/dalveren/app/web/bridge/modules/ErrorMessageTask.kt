package com.dalveren.app.web.bridge.modules

import com.google.gson.JsonObject
import com.dalveren.app.web.bridge.BaseBridgeModule

/** Answers the page's call with error 1 and the message; dropped when no callback is set. */
class ErrorMessageTask(val bridge: BaseBridgeModule, val message: String) : Runnable {

    override fun run() {
        val data = JsonObject()
        data.addProperty("error", 1)
        data.addProperty("errorMessage", message)
        bridge.callback?.fail(data)
    }
}
