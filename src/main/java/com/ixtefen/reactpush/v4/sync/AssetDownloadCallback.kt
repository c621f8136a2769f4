/*
 * Applies one finished asset download to the local manifest, then signals completion through a
 * latch and counter shared by every download of the same sync. On success it adds, removes or
 * updates the asset while holding the lock on the shared SyncContext, and it saves the manifest at
 * intervals. Each download counts the latch down exactly once, whether it succeeds or fails.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.util.Downloader
import okhttp3.Call
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class AssetDownloadCallback constructor(
    val assetDiff: AssetDiff,
    val newAsset: ReactAsset,
    val oldAsset: ReactAsset?,
    val context: SyncContext,
    val latch: CountDownLatch,
    val counter: AtomicInteger,
    val plugin: Plugin?
): Downloader.DownloadCallback {
    override fun onDownloaded(file: File) {
        // The counter goes up before the lock is taken, so it counts successes in the order they
        // finish. With progressStep 100, the manifest is saved on the 100th, 200th and later
        // successes.
        val count = counter.incrementAndGet()
        synchronized(context) {
            // A null plugin skips the list changes for new and deleted assets, but the in-place
            // update branch still runs.
            if (assetDiff.isAssetNew) {
                if (assetDiff.isString) {
                    plugin?.strings?.add(newAsset)
                } else {
                    plugin?.images?.add(newAsset)
                }
            } else if (assetDiff.isAssetDeleted) {
                if (assetDiff.isString) {
                    plugin?.strings?.remove(oldAsset)
                } else {
                    plugin?.images?.remove(oldAsset)
                }
            } else {
                // update
                oldAsset?.update(newAsset)
            }
            if (count % context.progressStep == 0) {
                PixelDensity.errorLogger.info("Update Manifest")
                context.store.saveManifest(context.local)
            }
        }
        // This runs outside the synchronized block, so a waiter on the latch is released only
        // after any manifest save has finished.
        latch.countDown()
        PixelDensity.errorLogger.info("Updating assets: Success, ${latch.count} to go")
    }

    /**
     * A failure leaves the plugin lists and the counter untouched, so the counter can end below
     * the latch's starting count.
     */
    override fun onFailed(call: Call, e: Exception) {
        PixelDensity.errorLogger.onError(e)
        latch.countDown()
        PixelDensity.errorLogger.info("Updating assets: Failure, ${latch.count} to go")
    }
}
