package com.dalveren.addon.filedownloader

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.filedownloader.bridge.react.RNFileDownloaderModule

/**
 * The file downloader add-on's React module; the host's dependencies are its downloader factory.
 */
class FileDownloaderPackage(private val module: FileDownloaderModule) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNFileDownloaderModule(reactContext, module.dependencies as FileDownloaderCallbacks.DownloadMarker))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
