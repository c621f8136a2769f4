package com.dalveren.addon.firebase_perf

import android.view.View
import com.dalveren.addon.firebase_perf.bridge.react.RNFirebasePerfModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The performance trace add-on's React module, with a trace service of its own.
 */
class FirebasePerfPackage(private val module: FirebasePerfModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNFirebasePerfModule(reactContext, module.factory.create(reactContext)))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
