package com.dalveren.addon.filepreview

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.filepreview.bridge.react.RNFilePreviewModule

/**
 * Exposes the file preview native module (GAFilePreview) to React Native, over the host's factory.
 */
class FilePreviewPackage(private val module: FilePreviewModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNFilePreviewModule(reactContext, module.factory))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
