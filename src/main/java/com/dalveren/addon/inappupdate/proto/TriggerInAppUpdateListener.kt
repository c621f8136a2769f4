package com.dalveren.addon.inappupdate.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the answer to a request to start an in-app update.
 */
fun interface TriggerInAppUpdateListener {
    fun onResponse(response: ApiResponse<Jsonable>)
}
