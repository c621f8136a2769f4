/*
 * Answers whether Google Pay can be used by passing the caller's JSON request to the Wallet
 * client's isReadyToPay. The client is created lazily on the first call, using the environment
 * given at construction. The task's completion goes to an AppleLoginProcessor built with this
 * module. Exceptions raised while building the client or the request become an error response.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

internal class GooglePayAvailabilityModule(
    context: Context,
    private val environment: Int
) : BridgeModule<GooglePayAvailabilityRequest, BridgeResponse<GooglePayAvailabilityResponse>>(
    context,
    GooglePayAvailabilityRequest::class.java,
    BridgeResponse::class.java as Class<BridgeResponse<GooglePayAvailabilityResponse>>
) {
    /**
     * The context must be an Activity; otherwise the cast throws on first use, and onBridgeCalled
     * reports that as an error.
     */
    private val paymentsClient: Lazy<PaymentsClient> = lazy {
        Wallet.getPaymentsClient(
            context as Activity,
            Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        )
    }

    override fun getModuleName(): String = "googlePayAvailability"

    override fun onBridgeCalled(input: GooglePayAvailabilityRequest?) {
        try {
            val client = paymentsClient.value
            // With no input or no requestJson, the method returns without sending any response.
            val request = IsReadyToPayRequest.fromJson(input?.requestJson?.toString() ?: return)
            client.isReadyToPay(request)
                .addOnCompleteListener(AppleLoginProcessor(this))
        } catch (e: Exception) {
            // e.toString() carries the exception class name and its message to the caller.
            sendResponse(BridgeResponse.ofError(e.toString()))
        }
    }

}
