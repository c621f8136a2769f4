/*
 * Registers the network-info feature with React Native. The package builds one native module from
 * the provider taken from the config, and adds no view managers.
 */
package com.dalveren.addon.networkinfo

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.networkinfo.bridge.react.RNNetworkInfoModule

class NetworkInfoPackage(private val config: NetworkInfoConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNNetworkInfoModule(reactContext, config.provider))
    }

    /**
     * An empty list means this package registers no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
