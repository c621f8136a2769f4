/*
 * Registers the data-store bridge with React Native. Each createNativeModules call builds one
 * RNDataStoreModule around the component's provider, and the package offers no view managers.
 */
package com.dalveren.addon.datastore

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.datastore.bridge.react.RNDataStoreModule

class DataStorePackage(internal val component: DataStoreComponent) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNDataStoreModule(reactContext, component.provider)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()
}
