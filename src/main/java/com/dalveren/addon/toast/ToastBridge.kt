package com.dalveren.addon.toast

import android.content.Context
import com.dalveren.addon.toast.bridge.web.ShowToastBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The toast add-on's web bridges.
 */
class ToastBridge(private val module: ToastModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(ShowToastBridge(context, module.provider))
}
