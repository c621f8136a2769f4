/*
 * Represents a data bridge call's outcome: a JSON result on success, or an integer error code plus
 * the exception that caused the failure.
 */
package com.dalveren.web.sdk.bridge.protocol.databridge

import com.google.gson.JsonObject

sealed class DataBridgeResult {
    data class Success(val result: JsonObject) : DataBridgeResult()

    data class Failure(val errCode: Int, val exception: Exception) : DataBridgeResult()

    companion object {
        const val DATA_NOT_FOUND_ERROR_CODE = 405
        const val KEY_NOT_FOUND_ERROR_CODE = 404
    }
}
