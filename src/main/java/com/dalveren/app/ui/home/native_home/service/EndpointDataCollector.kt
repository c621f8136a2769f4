package com.dalveren.app.ui.home.native_home.service

import org.json.JSONObject

/**
 * Takes the response of one of the other endpoints of a daily discover fetch (fired without
 * waiting) and writes it into the shared [result] under its key, as {key: {"data": ...}}. A failed
 * request writes nothing.
 */
class EndpointDataCollector(
    private val key: String,
    private val endpointData: JSONObject,
    private val result: JSONObject
) : ComponentUpdateListener {
    override fun onResult(data: JSONObject?, error: Throwable?) {
        if (data == null || !endpointData.has(key)) return
        synchronized(result) {
            result.put(key, JSONObject().put("data", data))
        }
    }
}
