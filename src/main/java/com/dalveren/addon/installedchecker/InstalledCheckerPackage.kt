/*
 * Registers the installed-app checker with React Native, passing the provider from the supplied
 * config into one native module and offering no view managers.
 */
package com.dalveren.addon.installedchecker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.installedchecker.bridge.react.RNAppInstalledCheckerModule

class InstalledCheckerPackage(val dependencies: InstalledCheckerConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<RNAppInstalledCheckerModule> {
        // A new module is created on each call, sharing the same provider.
        return listOf(RNAppInstalledCheckerModule(reactContext, dependencies.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
