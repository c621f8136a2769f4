package com.dalveren.addon.imagepicker

import android.content.Context
import com.dalveren.addon.imagepicker.bridge.web.GetRecentImageModule
import com.dalveren.addon.imagepicker.bridge.web.PickImageModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The image picker add-on's web bridges: pickImage and getRecentImage, both over the host's picker.
 */
class ImagePickerModule(private val config: ImagePickerConfig, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(
        PickImageModule(context, config.imagePicker),
        GetRecentImageModule(context, config.imagePicker)
    )
}
