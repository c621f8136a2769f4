/*
 * Registers the notify feature with React Native as a single native module built from the config's
 * provider.
 */
package com.dalveren.addon.notify.bridge

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.notify.bridge.react.RNNotifyModule

class NotifyPackage(private val config: NotifyConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNNotifyModule(reactContext, config.provider))
    }

    /**
     * An empty list means this package registers no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
