/*
 * Registers the screenshot detection React Native module: createNativeModules builds one
 * RNScreenshotModule with the provider taken from the ScreenshotModule dependency, and the package
 * adds no view managers.
 */
package com.dalveren.addon.screenshot

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule

/**
 * Screenshot Detection package
 */
class ScreenshotPackage(val dependencies: ScreenshotModule): ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // A new module instance is built on each call.
        return listOf(RNScreenshotModule(reactContext, dependencies.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
