package com.dalveren.addon.inappupdate.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets what update is available and how it would be installed.
 */
fun interface AvailableUpdateInfoCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
