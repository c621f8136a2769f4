package com.dalveren.addon.filepicker

import android.content.Context
import com.dalveren.addon.filepicker.bridge.web.WebPickerModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The file picker add-on's web bridge.
 */
class FilePickerBridge(private val module: FilePickerBase, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(WebPickerModule(context, module.delegate))
}
