/*
 * Registers the in-app update bridge with React Native: the factory from the supplied dependencies
 * goes to a single native module, and the package adds no view managers.
 */
package com.dalveren.addon.inappupdate

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.inappupdate.bridge.react.RNInAppUpdateModule

class InAppUpdatePackage(
    val dependencies: InAppUpdateDependencies
) : ReactPackage {

    /**
     * Each call builds a new module, which creates its first provider from this factory at
     * construction.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            RNInAppUpdateModule(reactContext, dependencies.factory)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
