/*
 * Uniform reply to web and React Native callers: numeric code, message and optional JSON data.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import com.google.gson.JsonElement

data class SSZMediaBridgeResponse(
    val code: Int,
    val message: String,
    val data: JsonElement? = null
) {

    companion object {

        private const val DEFAULT_SUCCESS_MESSAGE = "success"
        private const val DEFAULT_FAIL_MESSAGE = "fail"

        private const val SUCCESS = 0
        private const val FAIL = -1
        private const val ERROR_JOB_ID_NULL = -2

        /**
         * A success always has code 0 and the message "success".
         */
        fun success(data: JsonElement?) = SSZMediaBridgeResponse(SUCCESS, DEFAULT_SUCCESS_MESSAGE, data)

        /**
         * Every failure gets code -2, whatever message is passed, and carries no data.
         */
        fun failure(message: String) = SSZMediaBridgeResponse(ERROR_JOB_ID_NULL, message, null)
    }
}
