/*
 * Runs one launch-time plugin sync: when the stored meta manifest is valid, it downloads the
 * bundle config list, saves it to the primary and optional backup preference, then asks the plugin
 * downloader for launch plugins whose bundles the loader reports missing. Everything comes from
 * the shared SyncDependencies, and plugin downloads start only after the config download and save
 * succeed, so a failed or skipped download leaves plugins untouched.
 */
package com.ixtefen.reactpush.v4.sync

import android.text.TextUtils
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.v4.config.ManifestStoreRef
import com.ixtefen.reactpush.v4.config.PluginConfigList
import com.ixtefen.reactpush.v4.download.PluginDownloader
import okhttp3.Request

class LaunchPluginSync(private val dependencies: SyncDependencies) : Runnable {

    override fun run() {
        val configHelper: ManifestStoreRef = dependencies.configHelper
        val metaManifest = configHelper.manifestStore.metaManifest
        // The && short-circuits, so an invalid meta manifest makes no request and leaves
        // configDownloaded false; the labeled block returns true only after both saves.
        val configDownloaded = metaManifest.isValid() && run download@{
            val okHttpClient = OkHttpClientProvider.getOkHttpClient()
            val request = Request.Builder().url(configHelper.manifestStore.metaManifest.bundleConfigsUrl)
                .header("Connection", "close")
                .build()
            try {
                PixelDensity.errorLogger.info("Bundle config downloading: ${request.url()}")
                // execute() is synchronous and blocks the thread that calls run() until the
                // response or an exception arrives.
                val response = okHttpClient.newCall(request).execute()
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    // string() reads the whole body and closes it; a parse failure throws into the
                    // catch below, so nothing is saved.
                    val bundleConfigList = PixelDensity.gson.fromJson(responseBody.string(), PluginConfigList::class.java)
                    val preference = configHelper.manifestStore.pluginConfigEntry
                    preference.primary.save(bundleConfigList)
                    preference.backup?.save(bundleConfigList)
                    PixelDensity.errorLogger.info("Bundle config downloaded successfully: ${request.url()}")
                    return@download true
                }
                // Reached only on a non-success status or a null body, so the body is closed here
                // because string() was never called.
                responseBody?.close()
            } catch (e: Exception) {
                PixelDensity.errorLogger.onError(e)
            }
            PixelDensity.errorLogger.info("Bundle config downloaded unsuccessfully: ${request.url()}")

            return@download false
        }
        if (configDownloaded) {
            val plugins =  dependencies.manifestStore.pluginConfigList.plugins
            // Only entries whose installStrategy equals 1 are considered; a null plugins list
            // skips the rest through the safe calls.
            val launchPlugins = plugins?.filter { item ->  item.installStrategy == 1 }
            launchPlugins?.map { item ->  item.name }?.let {
                // For example, with launch plugins [a, b] and the loader returning [b], only b is
                // downloaded; an empty result starts no download.
                val missingBundleNames = dependencies.reactBundleLoader.getMissingBundleNames(it)
                if (missingBundleNames.isNotEmpty()) {
                    PixelDensity.errorLogger.info("Downloading plugins on launch: ${TextUtils.join(", ", missingBundleNames)}")
                    // The listener only logs: progress is ignored and the trailing 0 is passed
                    // through unchanged.
                    dependencies.pluginDownloader.downloadPlugins(missingBundleNames, object : PluginDownloader.DownloadListener {
                        override fun onFailure(exception: Exception) {
                            PixelDensity.errorLogger.onError(exception)
                        }

                        override fun onSuccess() {
                            PixelDensity.errorLogger.info("Plugins downloaded successfully.")
                        }

                        override fun onProgress(progress: Int) {

                        }

                    }, 0)
                }
            }
        }
    }
}
