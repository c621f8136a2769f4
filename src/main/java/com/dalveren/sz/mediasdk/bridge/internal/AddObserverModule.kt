/*
 * Web bridge handler that the web side reaches by the name addMediaSDKObserver. It forwards the
 * job id and compressAfterClose flag from the request to MediaSDKBridgeDelegate, passing itself as
 * the calling module.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class AddObserverModule(activity: Activity) :
    BridgeModule<SSZMediaBridgeJobIdRequest>(activity, SSZMediaBridgeJobIdRequest::class.java) {

    override fun getModuleName(): String {
        return "addMediaSDKObserver"
    }

    override fun onBridgeCalled(request: SSZMediaBridgeJobIdRequest) {
        MediaUtils.logInfo("MediaSDKBridge", "Web invoke addMediaSDKObserver : params is $request")
        // The React Native path calls this same delegate method with null in the module slot and a
        // react context instead, so the delegate is reached from both bridges.
        MediaSDKBridgeDelegate.addMediaSDKObserver(
            request.jobId,
            request.compressAfterClose,
            this,
        )
    }
}
