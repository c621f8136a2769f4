/*
 * Plugs the media SDK into the host app's plugin framework. On init it stores the plugin context
 * in BaseContextUtils. It gives React Native one package and the web side a provider of eight
 * bridge modules bound to the calling activity. After launch it registers two disk clean-up
 * callbacks with a registry resolved through ServiceRouter. The foreground, background and warm-up
 * hooks do nothing.
 */
package com.dalveren.sz.mediasdk.bridge

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactPackage
import com.dalveren.base.BasePlugin
import com.dalveren.base.app.PostLaunchPlugin
import com.dalveren.base.react.ReactPackagePlugin
import com.dalveren.base.web.WebBridgePlugin
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.sz.library.mediabridge.bridge.MediaCancelUploadHandler
import com.dalveren.sz.library.mediabridge.bridge.MediaGetStatusHandler
import com.dalveren.sz.library.mediabridge.bridge.MediaSelectHandler
import com.dalveren.sz.library.mediabridge.bridge.MediaStartUploadHandler
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSDKPackage
import com.dalveren.sz.mediasdk.bridge.internal.AddObserverModule
import com.dalveren.sz.mediasdk.bridge.internal.CreateJobModule
import com.dalveren.sz.mediasdk.bridge.internal.OpenMediaSDKModule
import com.dalveren.sz.mediasdk.bridge.internal.RemoveMediaSDKObserverModule
import com.dalveren.sz.mediasdk.diskusage.SSZExternalDiskUsageCallback
import com.dalveren.sz.mediasdk.diskusage.SSZMediaDiskUsageCallback
import com.dalveren.sz.mediasdk.mediautils.utils.BaseContextUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class SSZMediaSDKBridgeProvider : BasePlugin(), WebBridgePlugin, ReactPackagePlugin,
    PostLaunchPlugin {
    override fun init(app: Application) {
        MediaUtils.logInfo("SSZMediaManager", "BridgeProvider - init ")
        super.init(app)
        MediaUtils.logInfo("MediaSDKBridge", "invoke init")
        super.init(app, getContext())
        // A failure to get the plugin context is swallowed, so init never throws from here and
        // BaseContextUtils.pluginContext keeps whatever value it had before.
        try {
            val pluginContext = getPluginContext()
            // The write is guarded by the BaseContextUtils class lock, so it is serialised with
            // any other code that synchronises on that same class object.
            synchronized(BaseContextUtils::class.java) {
                BaseContextUtils.pluginContext = pluginContext
            }
        } catch (e: Throwable) {
            // ignored
        }
    }

    override fun provideReactPackages(): List<ReactPackage> {
        MediaUtils.logInfo("SSZMediaManager", "BridgeProvider - provideReactPackages - 2")
        // Each call builds a new SSZMediaSDKPackage instance.
        return listOf<ReactPackage>(SSZMediaSDKPackage())
    }

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider?> {
        MediaUtils.logInfo("SSZMediaManager", "BridgeProvider - provideWebBridgePackages")
        // Each call builds a package bound to the given activity, so every module it yields works
        // against that one activity.
        return listOf(WebModulePackage(activity))
    }

    override fun onAppInForeground() {}

    override fun onAppInBackground() {}

    override fun onWarmUpHeavyObjects() {}

    override fun onPostLaunchTask() {
        MediaUtils.logInfo("SSZMediaManager", "BridgeProvider - onPostLaunchTask ")
        val diskCleanUpRegistry =
            ServiceRouter.instance.resolveService(
                DiskCleanUpRegistry::class.java
            )
        MediaUtils.logDebug("MediaSDKBridge", "DiskCleanUpCallbackProvider: $diskCleanUpRegistry")
        // If no DiskCleanUpRegistry service is registered, resolveService gives null and no
        // clean-up callbacks are set, with only the debug log above as a trace.
        if (diskCleanUpRegistry != null) {
            // Both callbacks go in one list; only the external-storage callback needs the
            // Application, which comes from getApp().
            diskCleanUpRegistry.setEarlyCallbacks(
                listOf<DiskUsageManager.DiskCleanUpCallback>(
                    SSZMediaDiskUsageCallback(),
                    SSZExternalDiskUsageCallback(getApp())
                )
            )
        }
    }

    /**
     * All its modules share this activity; the web side reaches each one by the name from its
     * getModuleName.
     */
    class WebModulePackage(private val activity: Activity) : BridgeModuleProvider() {
        /**
         * A fresh set of module instances is created on every call rather than cached.
         */
        override fun getModules(): MutableList<BridgeModule<*, *>?> {
            return mutableListOf(
                OpenMediaSDKModule(activity),
                CreateJobModule(activity),
                AddObserverModule(activity),
                RemoveMediaSDKObserverModule(activity),
                MediaSelectHandler(activity),
                MediaStartUploadHandler(activity),
                MediaCancelUploadHandler(activity),
                MediaGetStatusHandler(activity)
            )
        }
    }
}
