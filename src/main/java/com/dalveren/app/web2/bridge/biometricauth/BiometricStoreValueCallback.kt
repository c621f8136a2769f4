package com.dalveren.app.web2.bridge.biometricauth

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Sends the result of a store request back to the page.
 */
class BiometricStoreValueCallback(private val bridge: BiometricStoreValueBridge) : (ApiResponse<Jsonable>) -> Unit {
    override fun invoke(response: ApiResponse<Jsonable>) {
        bridge.sendResponse(response)
    }
}
