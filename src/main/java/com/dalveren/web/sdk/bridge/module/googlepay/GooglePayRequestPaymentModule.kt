/*
 * Starts a Google Pay payment sheet from a JSON request and reports the outcome back through the
 * bridge. onBridgeCalled builds the request and lets AutoResolveHelper launch the resolution UI
 * under the requestCode given at construction. The answer arrives later in onActivityResult, which
 * ignores other request codes. It maps the result code to a success, cancelled, error or null-data
 * response. Failures on either side are sent as error responses instead of being thrown.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

internal class GooglePayRequestPaymentModule(
    context: Context,
    private val environment: Int,
    private val requestCode: Int
) : BridgeModule<GooglePayRequestPaymentRequest, BridgeResponse<GooglePayRequestPaymentResponse>>(
    context,
    GooglePayRequestPaymentRequest::class.java,
    BridgeResponse::class.java as Class<BridgeResponse<GooglePayRequestPaymentResponse>>
) {
    /**
     * Built on the first payment request; if the context is not an Activity, the cast fails inside
     * the try below.
     */
    private val paymentsClient: Lazy<PaymentsClient> = lazy {
        Wallet.getPaymentsClient(
            context as Activity,
            Wallet.WalletOptions.Builder().setEnvironment(environment).build()
        )
    }

    override fun getModuleName(): String = "googlePayRequestPayment"

    override fun onBridgeCalled(input: GooglePayRequestPaymentRequest?) {
        try {
            // Missing input or requestJson ends the call silently, with no response.
            val request = PaymentDataRequest.fromJson(input?.requestJson?.toString() ?: return)
            val task = paymentsClient.value.loadPaymentData(request)
            // resolveTask delivers the outcome as an activity result tagged with requestCode,
            // which onActivityResult below matches.
            AutoResolveHelper.resolveTask(task, getContext() as Activity, requestCode)
        } catch (e: Exception) {
            sendResponse(BridgeResponse.ofError(e.toString()))
        }
    }

    override fun onActivityResult(
        activity: Activity?,
        receivedRequestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Results for other request codes get no response here.
        if (receivedRequestCode != requestCode) {
            return
        }
        try {
            val googlePayResponse = when (resultCode) {
                Activity.RESULT_OK -> {
                    // An OK result with no intent, or with an intent that lacks payment data,
                    // yields dataNull rather than success.
                    data?.let { PaymentData.getFromIntent(it)?.let { GooglePayRequestPaymentResponse.success(it) } }
                        ?: GooglePayRequestPaymentResponse.dataNull()
                }
                Activity.RESULT_CANCELED -> GooglePayRequestPaymentResponse.cancelled()
                AutoResolveHelper.RESULT_ERROR -> {
                    // data is passed even when it is null; a missing status yields statusNull.
                    AutoResolveHelper.getStatusFromIntent(data)
                        ?.let { GooglePayRequestPaymentResponse.error(it) }
                        ?: GooglePayRequestPaymentResponse.statusNull()
                }
                else -> {
                    // Any other code is thrown and caught below, so the caller gets an error
                    // response naming the three accepted codes.
                    throw IllegalArgumentException(
                        "Result code is neither Activity.RESULT_OK nor Activity.RESULT_CANCELED" +
                            " or AutoResolveHelper.RESULT_ERROR."
                    )
                }
            }
            // Cancelled and error outcomes are also wrapped as data; only exceptions become bridge
            // errors.
            sendResponse(BridgeResponse.ofData(googlePayResponse))
        } catch (e: Exception) {
            sendResponse(BridgeResponse.ofError(e.toString()))
        }
    }

}
