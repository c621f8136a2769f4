/*
 * Registers the model downloader with React Native. The package creates exactly one native module,
 * built from the config's provider, and no view managers.
 */
package com.dalveren.addon.modeldownloader

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.modeldownloader.bridge.react.RNModelDownloaderModule

class ModelDownloaderPackage(
    val config: ModelDownloaderModule2 // Supplies the provider handed to the native module.
) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module around whatever config.provider returns at that moment.
        return listOf(RNModelDownloaderModule(reactContext, config.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
