package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "getAppInfo": answers the app and device facts of the provider (version, device ids,
 * environment, country, language, servers). It takes no parameters.
 */
class AppInfoBridge(context: Context, private val provider: ApplicationProvider) :
    BridgeModule<Void, AppInfo2>(context, Void::class.java, AppInfo2::class.java) {

    override fun onBridgeCalled(request: Void?) {
        sendResponse(provider.getData())
    }

    override fun getModuleName(): String = "getAppInfo"
}
