/*
 * Runs the app-side steps that follow a React bundle manifest. It records the manifest version,
 * refreshes the CSRF token, cookies and feature toggles, signals a version update and queues a
 * plugin sync. It then points image loading at the manifest's assets and derives a numeric image
 * version from the manifest version. Last, if no image zip download is pending and a feature
 * toggle is on, it stamps every file in the drawable folder with one timestamp. It then queues a
 * save task and a removal task, both given that stamp.
 */
package com.dalveren.app.application

import com.facebook.react.util.Constants
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.AsyncExecutor
import com.ixtefen.reactpush.v4.sync.LaunchPluginSync
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.config.ReactPlatformVersion
import com.dalveren.app.react.modules.app.diskmanager.RemoveOutdatedImagesTask
import com.dalveren.app.react.modules.app.diskmanager.SaveImagesTask
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.react.modules.imageview.ImageDownloadConfig
import java.io.File

class ReactStartupTask(
    val component: ReactPushUpdateHandler,
    val manifest: Manifest
) : Runnable {
    override fun run() {
        ShopeeApplication.get().appBridge.deviceStore().manifestVersion.set(manifest.version)

        // Token or cookie failures are only logged, so the toggle refresh and the later steps
        // still run.
        try {
            CsrfTokenUtil.refresh()
            CookieFacade.syncCookies()
        } catch (e: Exception) {
            Logger.d(e)
        }

        ShopeeApplication.get().appSession.featureToggleManager().refresh()
        ShopeeApplication.get().appSession.versionUpdateHandler().onVersionUpdated()

        AsyncExecutor.execute(LaunchPluginSync(ReactApplication.get().component.reactSyncManager))
        val imageHostUrl =
            ReactApplication.get().component.reactStore.manifest.assetsBaseURL

        Constants.IMAGE_FALLBACK_LINK_RETRIEVER =
            ManifestImageLinkRetriever(manifest)
        // The assets URL from the React store's manifest is preferred. The manifest passed in is
        // used only when that URL is null.
        ImageDownloadConfig.remoteUrlPrefix = imageHostUrl ?: manifest.assetsBaseURL
        // Version "a.b.c" becomes a number, padding every part after the first to two digits
        ImageDownloadConfig.version =
            if (ReactPlatformVersion.get().isEnabled()) {
                // For example, "2.15.3" joins as "2"+"15"+"03" into 21503, and "3.1.10" as
                // "3"+"01"+"10" into 30110. A non-numeric part makes parseInt throw, and nothing
                // here catches it.
                var version = 0
                val component: String = manifest.version
                var sb = ""
                var i = 0
                for (s: String in component.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }) {
                    if (i > 0 && s.length < 2) {
                        sb += "0"
                    }
                    sb += s
                    i++
                }
                version = Integer.parseInt(sb)
                version
            } else {
                0
            }

        val reactSettings = ReactApplication.get().component.reactStore
        val reactStatus = reactSettings.bundleState()

        val needDownloadImage = reactStatus.isNeedImageZipDownload
        val imageDownloaded = ShopeeApplication.get().appSession.featureToggleManager().isEnabled(
            "ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812",
            false
        )
        if (!needDownloadImage && imageDownloaded) {
            val diskManager = ReactApplication.get().component.diskManager
            val images = File(diskManager.drawablePath).listFiles()
            // listFiles returns null when the path is not a readable directory. Both null and an
            // empty listing mean there is nothing to save.
            if (images == null || images.isEmpty()) {
                // no image downloaded, do nothing
            } else {
                // The save task and the removal task are given the same timestamp, so both work
                // with one version value.
                val version = System.currentTimeMillis()
                val rn_images = arrayListOf<DBRNImage>()
                for (image in images) {
                    rn_images.add(DBRNImage(image.name, version))
                }
                AsyncExecutor.execute(SaveImagesTask(diskManager, rn_images))
                AsyncExecutor.execute(RemoveOutdatedImagesTask(diskManager, version))
            }
        }
    }

}
