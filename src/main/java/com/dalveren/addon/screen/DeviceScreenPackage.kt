/*
 * Registers the device screen React Native module: each call to createNativeModules builds one
 * RNDeviceScreenModule with the provider from the dependencies object, and supplies no view
 * managers.
 */
package com.dalveren.addon.screen

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.screen.bridge.react.RNDeviceScreenModule

/**
 * Device Screen package
 */
class DeviceScreenPackage(val dependencies: DeviceScreenPackageDeps): ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNDeviceScreenModule(reactContext, dependencies.deviceScreenProvider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        // No native UI components are exposed; the package only offers callable methods.
        return emptyList()
    }
}
