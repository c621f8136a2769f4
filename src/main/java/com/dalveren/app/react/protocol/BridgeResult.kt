package com.dalveren.app.react.protocol

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The answer to a bridge call, as the web pages and the React modules read it: "error" is 0 on
 * success with the payload under "data", otherwise the failure code with "errorMessage".
 */
class BridgeResult(val error: Int, val data: JsonElement?, val errorMessage: String?) {

    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("error", error)
        if (data != null) {
            json.add("data", data)
        }
        if (errorMessage != null) {
            json.addProperty("errorMessage", errorMessage)
        }
        return json
    }

    /** The JSON text of [toJson]; React promises are resolved with it. */
    override fun toString(): String = toJson().toString()

    companion object {
        fun success(data: JsonElement?): BridgeResult = BridgeResult(0, data, null)

        fun fail(error: Int, errorMessage: String? = null): BridgeResult = BridgeResult(error, null, errorMessage)
    }
}
