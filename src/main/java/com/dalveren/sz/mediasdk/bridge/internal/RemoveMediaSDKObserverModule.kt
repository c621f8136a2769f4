package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class RemoveMediaSDKObserverModule(activity: Activity) : BridgeModule(
    activity,
    SSZMediaBridgeJobIdRequest::class.java
) {
    override fun onBridgeCalled(body: Any) {
        val params = body as SSZMediaBridgeJobIdRequest
        MediaUtils.logInfo(
            "MediaSDKBridge",
            "Web invoke removeMediaSDKObserver : params is $params"
        )
        // The module passes itself as the bridge module and gives no promise, so the reply only
        // goes out through sendResponse.
        MediaSDKBridgeDelegate.removeMediaSDKObserver(params.jobId, this@RemoveMediaSDKObserverModule)
    }

    override val moduleName: String
        get() = "removeMediaSDKObserver"
}
