/*
 * Receives PluginDownloader events. Progress is forwarded to the load callback through
 * EventPoster, and a failure is logged and reported through the loader's notifyFailed. On success
 * the named sub-bundles are loaded while the calling thread waits. After that, readiness is
 * signalled, onFirstLoad is posted and finishLoad saves bundleState.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.util.EventPoster
import com.ixtefen.reactpush.sync.BundleInfo2
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.reactpush.v4.download.PluginDownloader
import java.util.concurrent.CountDownLatch

class PluginDownloadCallback(val fetcher: RnBundleLoader, val loadCallback: BundleInfo2, val plugins: List<String>, val fromCache: Boolean, val bundleState: BundleState) : PluginDownloader.DownloadListener {
    override fun onProgress(progress: Int) {
        EventPoster.post { loadCallback.onProgress(progress) }
    }

    override fun onFailure(exception: Exception) {
        PixelDensity.errorLogger.onError(exception)
        fetcher.notifyFailed(loadCallback)
    }

    override fun onSuccess() {
        doApplyBundle(plugins, loadCallback)

        PixelDensity.errorLogger.info("RN bundle first load")
        EventPoster.post { loadCallback.onFirstLoad() }

        fetcher.finishLoad(bundleState, loadCallback)
        PixelDensity.errorLogger.info("Plugins downloaded successfully.")
    }


    private fun doApplyBundle(plugins: List<String>, loadCallback: BundleInfo2) {
        val latch = CountDownLatch(1)
        // The callback is set before loadSubBundles, so a completion reported during that call
        // still releases the latch.
        fetcher.bundleResolver.callback = BundleLoader.LoadCallback { latch.countDown() }
        fetcher.bundleResolver.loadSubBundles(plugins)
        try {
            // If interrupted, the wait ends early and notifyReady still runs.
            latch.await()
        } catch (e: InterruptedException) {
            PixelDensity.errorLogger.onError(e)
            e.printStackTrace()
        }
        fetcher.notifyReady(loadCallback)
        // Cleared afterwards so a later sub-bundle load does not count down this latch.
        fetcher.bundleResolver.callback = null
    }
}
