package com.dalveren.addon.mediabrowser

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The media browser add-on offers no web bridge; only React pages browse media through it.
 */
class MediaBrowserBridge(private val module: MediaBrowserModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
