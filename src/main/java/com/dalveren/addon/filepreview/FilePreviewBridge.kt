package com.dalveren.addon.filepreview

import android.content.Context
import com.dalveren.addon.filepreview.bridge.web.FilePreviewWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The file preview add-on's web bridge, starting the preview from the given provider.
 */
class FilePreviewBridge(private val context: Context, private val provider: FilePreviewProvider) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(FilePreviewWebBridge(context, provider))
}
