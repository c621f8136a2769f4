/*
 * Registers the contact picker with React Native: it exposes one native module built from the
 * dependencies' provider, and no view managers.
 */
package com.dalveren.addon.contactpicker

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.contactpicker.bridge.react.RNContactPickerModule

internal class ContactPickerPackage(val dependencies: ContactPickerModule2) : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // Each call builds a new module instance that shares the same provider object.
    return listOf(RNContactPickerModule(reactContext, dependencies.provider))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
    return emptyList()
  }
}
