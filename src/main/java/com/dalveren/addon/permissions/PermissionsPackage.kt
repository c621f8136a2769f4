/*
 * Registers the permissions feature with React Native by building one RNPermissionModule from the
 * config's permissionManager.
 */
package com.dalveren.addon.permissions

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.permissions.bridge.react.RNPermissionModule

class PermissionsPackage(private val config: PermissionsConfig) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNPermissionModule(reactContext, this.config.permissionManager))
    }

    /**
     * An empty list means this package registers no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
