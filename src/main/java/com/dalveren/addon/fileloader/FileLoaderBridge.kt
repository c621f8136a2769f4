package com.dalveren.addon.fileloader

import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The file loader add-on offers no web bridge; only React pages load files through it.
 */
class FileLoaderBridge : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
