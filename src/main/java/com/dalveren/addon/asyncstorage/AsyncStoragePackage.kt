package com.dalveren.addon.asyncstorage

import android.view.View
import com.dalveren.addon.asyncstorage.bridge.react.RNAsyncStorageModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The async storage add-on's React module.
 */
class AsyncStoragePackage(private val addon: AsyncStorageAddon) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNAsyncStorageModule(reactContext, addon.storage))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
