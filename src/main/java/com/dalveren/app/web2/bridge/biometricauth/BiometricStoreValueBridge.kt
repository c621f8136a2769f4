/*
 * Passes a page's request to store a value behind biometric authentication to the provider. The
 * provider also gets a callback that holds this bridge, so the outcome can be answered later.
 */
package com.dalveren.app.web2.bridge.biometricauth

import android.content.Context
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.proto.BiometricStoreValueInput
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class BiometricStoreValueBridge(context: Context, val provider: BiometricAuthApi) :
    BridgeModule<BiometricStoreValueInput, ApiResponse<Jsonable>>(
        context,
        BiometricStoreValueInput::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {

    /**
     * A null input sends no response. Only exceptions that requestAuth throws at once are answered
     * here, as error code 1 with the exception text; every other result comes back through the
     * callback.
     */
    public override fun onBridgeCalled(input: BiometricStoreValueInput?) {
        input?.let {
            try {
                provider.requestAuth(it, BiometricStoreValueCallback(this))
            } catch (e: Exception) {
                sendResponse(ApiResponse.withError(1, e.toString()))
            }
        }
    }

    override fun getModuleName(): String {
        return "biometricStoreValue"
    }
}
