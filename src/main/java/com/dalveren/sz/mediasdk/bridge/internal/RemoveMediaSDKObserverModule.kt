/*
 * Bridge module registered as removeMediaSDKObserver, which hands the request's jobId to
 * MediaSDKBridgeDelegate.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class RemoveMediaSDKObserverModule(activity: Activity) : BridgeModule<SSZMediaBridgeJobIdRequest>(
    activity,
    SSZMediaBridgeJobIdRequest::class.java
) {
    override fun onBridgeCalled(params: SSZMediaBridgeJobIdRequest) {
        MediaUtils.logInfo(
            "MediaSDKBridge",
            "Web invoke removeMediaSDKObserver : params is $params"
        )
        // Passing itself as the bridge module makes the delegate's reply come back through this
        // module's sendResponse, and no promise is involved.
        MediaSDKBridgeDelegate.removeMediaSDKObserver(params.jobId, this@RemoveMediaSDKObserverModule)
    }

    override fun getModuleName(): String {
        return "removeMediaSDKObserver"
    }
}
