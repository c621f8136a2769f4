/*
 * Registers the Firebase tracker with React Native. The package exposes a single native module,
 * RNFirebaseTrackerModule, built around the provider from the supplied config, and it contributes
 * no view managers.
 */
package com.dalveren.addon.firebasetracker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule

/**
 * React package for Firebase Tracker Module
 */
class FirebaseTrackerPackage(val config: FirebaseTrackerModule) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf<NativeModule>(
            RNFirebaseTrackerModule(reactContext, config.provider)
        )
    }

    /**
     * The package offers no native views, so this list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return listOf()
    }
}
