package com.dalveren.addon.bitracker

import android.view.View
import com.dalveren.addon.bitracker.bridge.react.RNBITrackerModuleV2
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The tracking add-on's React module.
 */
class BiTrackerPackage(private val module: BiTrackerModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNBITrackerModuleV2(reactContext, module.provider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
