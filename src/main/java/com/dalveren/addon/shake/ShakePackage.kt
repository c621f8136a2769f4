/*
 * Registers the shake detection native module with React Native and passes it the detector factory
 * from the ShakeComponent dependencies. The package supplies no view managers.
 */
package com.dalveren.addon.shake

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.shake.bridge.rn.RNShakeDetectionModule

class ShakePackage(private val dependencies: ShakeComponent) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNShakeDetectionModule(reactContext, dependencies.factory)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

}
