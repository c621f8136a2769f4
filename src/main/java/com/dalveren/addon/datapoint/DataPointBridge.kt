package com.dalveren.addon.datapoint

import android.content.Context
import com.dalveren.addon.datapoint.bridge.web.DataPointWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The data point add-on's web bridge.
 */
class DataPointBridge(private val module: DataPointModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(DataPointWebBridge(context, module.provider))
}
