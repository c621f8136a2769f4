/*
 * Registers the image picker with React Native as one native module and no view managers. The
 * module receives a factory rather than a helper, so it can create an RNImagePickerHelper when it
 * needs one. Every helper is built from config.imagePicker.
 */
package com.dalveren.addon.imagepicker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerHelper
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule
import com.dalveren.react.sdk.activity.ActivityHolder

/**
 * React package for the image picker module
 */
class ImagePickerPackage(val config: ImagePickerConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val helperFactory = object : RNImagePickerHelper.HelperFactory {
            // The activity holder is ignored, so helpers depend only on the config.
            override fun create(activityHolder: ActivityHolder?) =
                RNImagePickerHelper(config.imagePicker)
        }
        return listOf(
            RNImagePickerModule(reactContext, helperFactory)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return listOf()
    }
}
