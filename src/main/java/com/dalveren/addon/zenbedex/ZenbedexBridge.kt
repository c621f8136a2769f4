package com.dalveren.addon.zenbedex

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The Zenbedex add-on offers no web bridge; only React pages read the device data through it.
 */
class ZenbedexBridge(private val holder: ZenbedexProviderHolder, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
