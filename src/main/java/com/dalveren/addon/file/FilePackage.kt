package com.dalveren.addon.file

import android.view.View
import com.dalveren.addon.file.bridge.react.RNFileModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The file add-on's React module, with a file handler of its own.
 */
class FilePackage(private val module: BaseFileHandler) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNFileModule(reactContext, module.fileHandlerProvider.create(reactContext)))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
