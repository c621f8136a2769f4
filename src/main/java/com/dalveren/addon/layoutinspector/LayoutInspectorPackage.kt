/*
 * Registers the layout inspector with React Native, offering no view managers and one native
 * module built for each React context.
 */
package com.dalveren.addon.layoutinspector

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.layoutinspector.bridge.react.RNLayoutInspectorModule

class LayoutInspectorPackage(private val config: LayoutInspectorConfig) : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()

  /**
   * Every module created here shares the single provider held by config.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(RNLayoutInspectorModule(reactContext, config.provider))
}
