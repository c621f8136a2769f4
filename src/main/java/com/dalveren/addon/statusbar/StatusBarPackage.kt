package com.dalveren.addon.statusbar

import android.view.View
import com.dalveren.addon.statusbar.bridge.react.RNStatusBarModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The status bar add-on's React module.
 */
class StatusBarPackage(private val module: StatusBarModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNStatusBarModule(reactContext, module.provider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
