/*
 * Handles the web bridge call that asks the app to upload device info. When a feature toggle is on
 * and a request is present, it makes a random job id, starts a sync with a DeviceInfoRequest built
 * from the request, and replies with that id. Otherwise it replies with an error and starts
 * nothing.
 */
package com.dalveren.app.util.datapoint.module

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.triggerSource.SyncTrigger
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.module.deviceinfo.UploadDeviceInfoModule
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse
import java.util.UUID

class UploadDeviceInfoBridgeModule(context: Context) : UploadDeviceInfoModule(context) {
    override fun onBridgeCalled(requestData: Any?) {
        // The cast to a nullable type lets a null request reach the check below, but any other
        // type of object throws here.
        val request: UploadDeviceInfoRequest? = requestData as UploadDeviceInfoRequest?
        if (!ShopeeApplication.get().component.featureToggleManager()
                .isEnabled("6dbe50ffc8813f9d8acffdd4dad9b8997e05bfcea1cb604028ac36930569060b", null)
        ) {
            sendResponse(BridgeResponse.ofError<UploadDeviceInfoResponse>("Feature is not available"))
            return
        }

        // This check runs after the toggle check, so when the toggle is off even a null request
        // gets "Feature is not available".
        if (request == null) {
            sendResponse(BridgeResponse.ofError<UploadDeviceInfoResponse>("Error while processing request"))
            return
        }
        val jobId = UUID.randomUUID().toString()
        val taskRunnable =
            DeviceInfoRequest(
                request.categories,
                request.triggerSource,
                jobId,
                AndroidSystemSettingsRoute(this),
            )
        SyncTrigger().trigger(taskRunnable)
        // The reply carries only the job id made above; the caller can use it to refer to this
        // job.
        sendResponse(BridgeResponse.ofData(UploadDeviceInfoResponse(jobId)))
    }
}
