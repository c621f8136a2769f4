/*
 * Registers the dynamic features bridge with React Native. When a host adds this package, React
 * calls createNativeModules and gets a single RNDynamicFeaturesModule built on the given context.
 */
package com.dalveren.addon.dynamicfeatures

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule

class DynamicFeaturesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNDynamicFeaturesModule(reactContext))
    }

    /**
     * This package supplies no native views, so the list is always empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
