/*
 * Registers the data bridge with React Native by building one native module on the factory's
 * provider, and adds no view managers.
 */
package com.dalveren.addon.databridge

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.databridge.bridge.react.RNDataBridgeModule

class DataBridgePackage(val factory: DataBridgeFactory) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Reads factory.provider on each call, so the module gets whatever that property yields at
        // that moment.
        return listOf<NativeModule>(
            RNDataBridgeModule(factory.provider)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
