/*
 * Bridge module registered under the name openMediaSDK and typed on SSZMediaBridgeJobIdRequest.
 * onBridgeCalled reads the request's job id and opens the media SDK for that job on the module's
 * activity.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class OpenMediaSDKModule(activity: Activity) : BridgeModule<SSZMediaBridgeJobIdRequest>(activity, SSZMediaBridgeJobIdRequest::class.java) {
    override fun onBridgeCalled(params: SSZMediaBridgeJobIdRequest) {
        MediaUtils.logInfo("MediaSDKBridge", "Web invoke openMediaSDK : params is $params")
        val jobId = params.jobId
        MediaUtils.logInfo(
            "SSZMediaManager",
            " SSZMediaSDKBridgeDelegate - openMediaSDK - jobId : $jobId"
        )
        if (jobId != null) {
            // On success this method sends no reply. Only a missing jobId produces an answer, as a
            // failure response.
            SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
        } else {
            val errorMsg = "openMediaSDK failed, because the jobId is null"
            val response = SSZMediaBridgeResponse.failure(errorMsg)
            this?.sendResponse(response)
            MediaUtils.logError("MediaSDKBridge", errorMsg, null)
        }
    }

    override fun getModuleName(): String {
        return "openMediaSDK"
    }
}
