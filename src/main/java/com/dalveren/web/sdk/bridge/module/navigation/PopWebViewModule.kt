package com.dalveren.web.sdk.bridge.module.navigation

import android.app.Activity
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest

/**
 * The "popWebView" bridge: closes the web page.
 */
@Suppress("UNCHECKED_CAST")
open class PopWebViewModule(private val activity: Activity) : BridgeModule<Any, BridgeResponse<*>>(
    activity,
    PopWebViewRequest::class.java as Class<Any>,
    BridgeResponse::class.java as Class<BridgeResponse<*>>
) {
    override fun onBridgeCalled(param: Any?) {
        activity.finish()
    }

    override fun getModuleName(): String = "popWebView"
}
