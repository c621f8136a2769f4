package com.dalveren.addon.firebaseid.proto

import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * Receives the answer of a Firebase id request: a success carrying FirebaseInstanceIdResponse, or
 * an error.
 */
interface ResponseListener {
    fun onResponse(response: DataResponse<*>)
}
