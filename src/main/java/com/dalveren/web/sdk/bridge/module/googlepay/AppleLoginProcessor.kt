package com.dalveren.web.sdk.bridge.module.googlepay

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

/**
 * Answers the availability call with the result of the isReadyToPay task, or its error.
 */
internal class AppleLoginProcessor(
    private val module: GooglePayAvailabilityModule
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            module.sendResponse(BridgeResponse.ofData(GooglePayAvailabilityResponse(task.result == true)))
        } else {
            module.sendResponse(BridgeResponse.ofError(task.exception?.toString() ?: "isReadyToPay failed"))
        }
    }
}
