package com.dalveren.addon.statusbar

import android.content.Context
import com.dalveren.addon.statusbar.bridge.web.StatusBarWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The status bar add-on's web bridge.
 */
class StatusBarBridge(private val module: StatusBarModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(StatusBarWebBridge(context, module.provider))
}
