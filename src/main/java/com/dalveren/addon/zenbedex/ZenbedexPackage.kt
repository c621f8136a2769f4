/*
 * Registers the Zenbedex React Native module and hands it the device helper from the supplied
 * holder.
 */
package com.dalveren.addon.zenbedex

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.zenbedex.bridge.react.RNZenbedexModule

/**
 * Adds only the Zenbedex native module and no view managers.
 */
class ZenbedexPackage(val provider: ZenbedexProviderHolder) : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new RNZenbedexModule, but all of them share the single helper
        // instance that the holder keeps.
        return listOf(RNZenbedexModule(reactContext, provider.provider))
    }
}
