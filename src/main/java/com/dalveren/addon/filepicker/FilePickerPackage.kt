/*
 * Registers the React Native file-picker module and no view managers. The module gets a factory
 * that builds each RNFilePickerHelper from the shared config's delegate, so every helper uses the
 * same picker delegate.
 */
package com.dalveren.addon.filepicker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.filepicker.bridge.react.RNFilePickerHelper
import com.dalveren.addon.filepicker.bridge.react.RNFilePickerModule
import com.dalveren.react.sdk.activity.ActivityHolder

class FilePickerPackage(private val config: FilePickerBase) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNFilePickerModule(
                reactContext,
                object : RNFilePickerHelper.HelperFactory {
                    // The activityHolder argument is not used, and each call creates a new helper
                    // around config.delegate.
                    override fun createHelper(activityHolder: ActivityHolder): RNFilePickerHelper {
                        return RNFilePickerHelper(config.delegate)
                    }
                }
            )
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return listOf()
    }
}
