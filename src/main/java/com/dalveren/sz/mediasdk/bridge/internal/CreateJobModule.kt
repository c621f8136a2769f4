/*
 * Web bridge handler reached by the name createMediaSDKJob. It hands the parsed
 * SSZMediaBridgeConfig and itself to MediaSDKBridgeDelegate.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class CreateJobModule(activity: Activity) :
    BridgeModule<SSZMediaBridgeConfig>(activity, SSZMediaBridgeConfig::class.java) {

    override fun getModuleName(): String {
        return "createMediaSDKJob"
    }

    override fun onBridgeCalled(request: SSZMediaBridgeConfig) {
        MediaUtils.logInfo("MediaSDKBridge", "Web invoke createMediaSDKJob : params is $request")
        // No promise is passed here, unlike the React Native call, which passes null as the module
        // and a promise instead.
        MediaSDKBridgeDelegate.createMediaSDKJob(
            request, this
        )
    }
}
