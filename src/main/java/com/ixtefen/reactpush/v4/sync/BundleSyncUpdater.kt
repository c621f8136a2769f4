/*
 * Runs after bundle sync reports success. It applies the bundle-level diff to the local manifest,
 * saves it once, and then starts asset downloads for the current bundles. If any bundle's JS
 * changed but "js.lock" is missing from the download folder, the manifest is left alone and the
 * sync listener gets an error. Otherwise the current bundle names are stored in preferences and
 * the sync listener is told the sync is complete. It then starts one download per asset diff, all
 * sharing a latch sized to the total asset count and a success counter. A separate thread runs
 * AssetUpdateRunnable with those, together with a listener that creates "assets.lock" and saves
 * the remote manifest when it reports a total of zero.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.v2.sync.SyncCallback
import com.ixtefen.reactpush.v2.update.UpdateListener
import java.io.File
import java.io.SyncFailedException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Deleted bundles are removed from bundleNames. The set that remains is persisted and decides
 * which bundles get asset downloads.
 */
class BundleSyncUpdater constructor(val context: SyncContext, val bundleNames: MutableSet<String>) : SyncCallback {
    override fun onSuccess(success: Boolean) {
        var successfulUpdate = true
        context.apply {
            // update bundle manifest
            if (manifestDiff.bundleDiffList.isNotEmpty()) {
                val lockFile = File(downloadFolder, "js.lock")
                val jsComplete = lockFile.isFile
                // The lock file is needed only when some diff has JS changes. Diffs without JS
                // changes are applied even without it.
                if (!jsComplete && manifestDiff.bundleDiffList.any { it.hasJSChanged() }) {
                    successfulUpdate = false
                    PixelDensity.errorLogger.info("Lock file not found, abort manifest update")
                } else {
                    manifestDiff.bundleDiffList.forEach { diff ->
                        if (diff.isBundleNew) {
                            // A new bundle is added only as a copy of the matching remote plugin.
                            // If the remote manifest has no such plugin, nothing is added.
                            val newReactBundle = diff.bundle.second!!

                            val matchingNewReactBundle = remote.findPlugin(newReactBundle.name)
                            if (matchingNewReactBundle != null) {
                                // adds a copy of the remote bundle to the local plugins
                                val bundleCopy = matchingNewReactBundle
                                    .createBundleCopy()

                                local.plugins.add(bundleCopy)
                            }
                        } else if (diff.isBundleDeleted) {
                            val oldReactBundle = diff.bundle.first
                            // Dropping the name here keeps the deleted bundle out of the persisted
                            // current set and out of the asset downloads below.
                            bundleNames.remove(oldReactBundle!!.name)
                            local.plugins.removeAll { it.plugin == oldReactBundle.name }
                        } else {
                            if (diff.hasJSChanged()) {
                                val newReactBundle = diff.bundle.second!!
                                val matchingNewReactBundle = remote.findPlugin(newReactBundle.name)

                                // sanity check
                                if (matchingNewReactBundle != null) {
                                    // Current bundles go through updatePluginBundle. Other bundles
                                    // with changed JS are replaced wholesale with the remote
                                    // entry.
                                    val isCurrentBundle = bundleNames.contains(newReactBundle.name)

                                    if (isCurrentBundle) {
                                        local.updatePluginBundle(
                                            newReactBundle.name,
                                            matchingNewReactBundle
                                        )
                                    } else {
                                        local.replacePlugin(newReactBundle.name, matchingNewReactBundle)
                                    }
                                }
                            } else {
                                // Bundles whose JS did not change are still replaced with their
                                // remote entry when one exists.
                                val newReactBundle = diff.bundle.second!!
                                val matchingNewReactBundle = remote.findPlugin(newReactBundle.name)

                                // sanity check
                                if (matchingNewReactBundle != null) {
                                    local.replacePlugin(newReactBundle.name, matchingNewReactBundle)
                                }
                            }
                        }
                    }

                    // update manifest version
                    local.updateVersion(remote)

                    // save updates to manifest
                    store.saveManifest(local)
                }
            }
        }

        if (successfulUpdate) {
            // update current bundle names
            context.store.prefs.edit().putStringSet("current_bundles", bundleNames).apply()

            // update complete
            context.syncListener.onComplete(true)

            // This takes the same lock on context as the download callbacks. If createNewFile
            // throws, the error is logged and the remote manifest is still saved. Every progress
            // report is forwarded to the optional updateListener.
            val partialUpdateListener = object : UpdateListener {
                override fun onUpdate(progress: Int, total: Int) {
                    if (total == 0) {
                        // marks the assets as synced and saves the remote manifest
                        synchronized(context) {
                            val lockFile = File(context.mainFolder, "assets.lock")
                            try {
                                lockFile.createNewFile()
                            } catch (e: Exception) {
                                PixelDensity.errorLogger.onError(e)
                            }
                            context.store.saveManifest(context.remote)

                        }
                    }
                    context.updateListener?.onUpdate(progress, total)
                }
            }

            // Deleting the marker before any download starts means it can exist only after this
            // run's listener has recreated it.
            File(context.mainFolder, "assets.lock").delete()

            // update assets
            val assetsToUpdate = context.manifestDiff.bundleDiffList
                .filter { !it.isBundleDeleted }
                .filter { !it.isBundleNew }
                .filter { diff ->
                    diff.bundle.second?.let { bundle ->
                        bundleNames.contains((bundle as ReactBundle?)?.name)
                    } ?: false
                }


            // The latch starts at the total number of asset diffs. For example, bundles with 3 and
            // 5 asset diffs give 8. Each diff must count it down once: directly for a null new
            // asset or a rejected path, otherwise through the callback.
            val limit = assetsToUpdate.fold(0) { acc, diff ->
                acc + diff.assetList.size
            }
            val completeCount = AtomicInteger()
            val latch = CountDownLatch(limit)
            assetsToUpdate.forEach { bundleDiff ->
                val newBundle = bundleDiff.bundle.second ?: return@forEach
                // If no local plugin matches, plugin is null and the callback skips its list
                // changes.
                val plugin = context.local.findPlugin(newBundle.name)
                bundleDiff.assetList.forEach { assetDiff ->
                    val oldAsset = assetDiff.asset.component1()
                    val newAsset = assetDiff.asset.component2()
                    // Diffs with no new asset are counted down without a download, so no callback
                    // runs for them.
                    if (newAsset == null) latch.countDown()
                    newAsset?.let { newAsset ->
                        val outputFile = if (assetDiff.isString) {
                            context.mainFolder.resolve(newAsset.path)
                        } else {
                            context.mainFolder.resolve("drawable-${context.imageDensity}/${newAsset.path}")
                        }
                        // A path such as "../x" that resolves outside mainFolder is logged and
                        // counted down instead of being downloaded.
                        if (!isInsideFolder(context.mainFolder, outputFile)) {
                            PixelDensity.errorLogger.info("Skipping asset outside bundle folder: ${newAsset.path}")
                            latch.countDown()
                            return@let
                        }
                        val outputPath = outputFile.path
                        // The base URL and the md5 are joined with no separator added between
                        // them.
                        val url = context.manifestDiff.assetBaseURL + newAsset.md5
                        Downloader(context.httpClient, outputPath, url, AssetDownloadCallback(assetDiff,
                            newAsset,
                            oldAsset,
                            latch = latch,
                            context = context,
                            counter = completeCount,
                            plugin = plugin)
                        ).start2()
                    }
                }
            }

            // The runnable runs on its own thread, so onSuccess returns without waiting for the
            // downloads.
            Thread(AssetUpdateRunnable(context, latch, partialUpdateListener, completeCount, limit)).start()
        } else {
            // update failed
            context.syncListener.onError(SyncFailedException("Failed to update manifest with new bundles"))
        }
    }

    override fun onFailure(e: Exception) {
        context.syncListener.onError(e)
    }

    /**
     * Canonical forms resolve ".." and symbolic links first. The loop then walks up from the
     * target, returning true if the target or any of its ancestors equals the base.
     */
    private fun isInsideFolder(base: File, target: File): Boolean {
        val baseFile = base.canonicalFile
        var current: File? = target.canonicalFile
        while (current != null) {
            if (current == baseFile) return true
            current = current.parentFile
        }
        return false
    }


}
