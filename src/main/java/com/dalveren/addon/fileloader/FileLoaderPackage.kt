/*
 * Registers the file loader with React Native. It exposes one native module, which is built from
 * the configured storage directory, and it adds no view managers.
 */
package com.dalveren.addon.fileloader

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.fileloader.bridge.react.RNFileLoaderModule

class FileLoaderPackage(private val config: FileLoaderConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module instance is created for each React application context passed in.
        return listOf(
            RNFileLoaderModule(
            reactContext,
            config.storageDir
            )
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        // This package provides no native UI components.
        return emptyList()
    }
}
