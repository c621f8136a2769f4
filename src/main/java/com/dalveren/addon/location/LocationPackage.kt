/*
 * Registers location with React Native, with no view managers and one native module for each React
 * context.
 */
package com.dalveren.addon.location

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.location.bridge.react.RNLocationModule

class LocationPackage(private val config: LocationConfig) : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()

  /**
   * The permission addon is passed on so the module can build a permissions service for each
   * activity.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(RNLocationModule(reactContext, config.provider, config.permissionAddon))
}
