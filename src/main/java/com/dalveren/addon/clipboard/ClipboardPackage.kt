package com.dalveren.addon.clipboard

import android.view.View
import com.dalveren.addon.clipboard.bridge.react.RNClipboardModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The clipboard add-on's React module.
 */
class ClipboardPackage(private val module: ClipboardModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNClipboardModule(reactContext, module.provider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
