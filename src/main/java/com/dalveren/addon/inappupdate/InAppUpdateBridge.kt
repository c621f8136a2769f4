package com.dalveren.addon.inappupdate

import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The in-app update add-on offers no web bridge; only React pages start updates.
 */
class InAppUpdateBridge : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
