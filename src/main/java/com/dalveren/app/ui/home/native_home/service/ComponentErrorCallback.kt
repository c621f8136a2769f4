/*
 * Turns a per-component error report into a one-component onDataLoaded call. The call carries the
 * shared business data, the template version and a single ErrorInfo with the flag false and the
 * collected errors.
 */
package com.dalveren.app.ui.home.native_home.service

import org.json.JSONObject

class ComponentErrorCallback constructor(
    private val callback: HomeDataCallback,
    private val jsonObject: JSONObject,
    private val templateVersion: String,
    private val components: List<String>
) : ErrorReporter {
    override fun onError(componentId: String, error: Map<String, Throwable>) {
        callback.onDataLoaded(
            listOf(componentId),
            jsonObject,
            templateVersion,
            listOf(ErrorInfo(false, componentId, error))
        )
    }
}
