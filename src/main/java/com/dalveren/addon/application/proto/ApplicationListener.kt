package com.dalveren.addon.application.proto

import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * Gets the answer of an asynchronous application request.
 */
interface ApplicationListener {
    fun onResponse(response: DataResponse<AdvertisingIdResponse>)
}
