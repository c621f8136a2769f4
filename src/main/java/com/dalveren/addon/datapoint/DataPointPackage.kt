package com.dalveren.addon.datapoint

import android.view.View
import com.dalveren.addon.datapoint.bridge.rn.RNDataPointModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The data point add-on's React module.
 */
class DataPointPackage(private val module: DataPointModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNDataPointModule(reactContext, module.provider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
