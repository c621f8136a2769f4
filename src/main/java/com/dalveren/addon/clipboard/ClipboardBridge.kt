package com.dalveren.addon.clipboard

import android.content.Context
import com.dalveren.addon.clipboard.bridge.web.ClipboardWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The clipboard add-on's web bridge.
 */
class ClipboardBridge(private val module: ClipboardModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(ClipboardWebBridge(context, module.provider))
}
