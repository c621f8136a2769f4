package com.dalveren.addon.mediabrowser

import android.view.View
import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserHelper
import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The media browser add-on's React module.
 */
class MediaBrowserPackage(private val module: MediaBrowserModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNMediaBrowserModule(reactContext, module.factory))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
