/*
 * Works out which manifest an update should start from, and diffs a local manifest against a
 * remote one plugin by plugin, then acts on the result. If the diff is empty, syncPlugins saves an
 * empty Manifest as the updated manifest and reports onComplete(false). Otherwise it saves the
 * remote manifest there, builds a SyncContext, and hands the diff to a BundleDownloader on one of
 * three paths. The updated-manifest preference (primary plus optional backup) is shared state:
 * this class writes it before downloading, and the UpdateListener clears it again when it gets
 * status 0.
 */
package com.ixtefen.reactpush.v4.sync

import androidx.core.util.Pair
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v2.update.UpdateListener
import com.ixtefen.reactpush.v3.BundleStoreConfig
import com.ixtefen.reactpush.v3.data.BundleInfo
import com.ixtefen.reactpush.v3.download.BundleDownloader
import com.ixtefen.reactpush.v3.download.DiffDownloadThread
import com.ixtefen.reactpush.v3.download.LockFileThread
import com.ixtefen.reactpush.v4.diff.AssetDiffer
import com.ixtefen.reactpush.v4.download.ManifestFetchBase
import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier
import com.dalveren.app.react.config.ReactDeviceConfig
import java.io.File

class PluginSyncer(
    store: BundleStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: BundleInfo,
    filter: ReactDeviceConfig,
    val manifestInfoFetcher: ManifestFetchBase,
    private val forceUpdate: Boolean
) : BundleStoreConfig(store, diskPath, metaUrl, reactConfig, filter) {

    /**
     * Returns the current manifest when the updated one is empty. Otherwise it finds bundle files
     * on disk whose names are not in the "current_bundles" preference, and in the updated manifest
     * it swaps those plugins for the current manifest's entries. For example, with a.bundle and
     * b.bundle on disk and current_bundles {a}, the list is [b], and b is replaced if the current
     * manifest has it.
     */
    fun getManifestToUpdate(): Manifest {
        PixelDensity.errorLogger.info("Getting manifest to update")
        val updatedManifest = store.updatedManifest
        // The !! throws if the store returns a null updated manifest.
        return if (updatedManifest!!.isEmpty) {
            PixelDensity.errorLogger.info("Updated manifest is empty, using current manifest")
            store.manifest
        } else {
            val manifestToUpdate: Manifest = store.updatedManifest
            val currentBundles: Set<String> = store.prefs.getStringSet("current_bundles", emptySet())!!
            // Bundles on disk that were not part of the current install
            val list: List<String> = File(path).list(ManifestBundleVerifier.BundleFileFilter)?.asSequence()?.map {
                 it.substringBeforeLast(".bundle")
             }?.filter { it !in currentBundles }?.toList() ?: emptyList()
            PixelDensity.errorLogger.info("${list.size} plugins were newly installed: ${list.joinToString(", ")}")
            if (list.isNotEmpty()) {
                // downloadedManifest is filled before the replacement loop runs, and only if it is
                // empty.
                if (store.downloadedManifest!!.isEmpty) {
                    store.downloadedManifest = manifestToUpdate
                }
                val tempManifest = store.manifest
                list.forEach { packageName ->
                    tempManifest.findPlugin(packageName)?.let {
                        PixelDensity.errorLogger.info("Replacing $packageName plugin in updated manifest with current's")
                        manifestToUpdate.replacePlugin(packageName, it)
                    }
                }
            }
            manifestToUpdate
        }
    }

    /**
     * A real diff is built only when PixelDensity is disabled or the local manifest is not newer
     * than the remote one; otherwise a bare builder is used.
     */
    fun syncPlugins(localManifest: Manifest, remoteManifest: Manifest, syncListener: SyncListener, bundleKey: String?) {
        val assetDiffer = AssetDiffer()
        val builder = ManifestDiff.Builder()
        val diff: ManifestDiff
        if (!PixelDensity.enabled || !localManifest.isNewer(remoteManifest)) {
            val bundleDiffs = mutableListOf<BundleDiff>()
            val localPlugins = ManifestUtils.createPluginMap(localManifest)
            val remotePlugins = ManifestUtils.createPluginMap(remoteManifest)
            // Each local plugin is removed from the remote map as it is matched. For local {a, b}
            // and remote {b, c}, this gives a as removal (a, null), b as an update with an md5
            // check, and c left over as new.
            localPlugins.forEach { (name, localPlugin) ->
                val bundleDiffBuilder = BundleDiff.Builder()
                // remove() needs createPluginMap to return a mutable map, and it leaves only
                // remote-only plugins for the loop below.
                val remotePlugin = remotePlugins.remove(name)
                if (remotePlugin != null) {
                    val bundleDiff: BundleDiff?
                    if (localPlugin == null) {
                        bundleDiff = BundleDiff.Builder().bundle(Pair(null, remotePlugin.toReactBundle())).hasJSChanged(true).build()
                    } else {
                        // Create Bundle Diff
                        val bundleDiffBuilder = BundleDiff.Builder()
                        bundleDiffBuilder.bundle(Pair(localPlugin.toReactBundle(), remotePlugin.toReactBundle()))
                        // JS counts as changed only when the bundle md5 values differ; string and
                        // image changes are diffed separately as assets.
                        bundleDiffBuilder.hasJSChanged(localPlugin.bundleMd5 != remotePlugin.bundleMd5)
                        val stringDiffs = assetDiffer.diff("strings", ManifestUtils.createAssetMap(localPlugin.strings), ManifestUtils.createAssetMap(remotePlugin.strings))
                        val imageDiffs = assetDiffer.diff("images", ManifestUtils.createAssetMap(localPlugin.images), ManifestUtils.createAssetMap(remotePlugin.images))
                        val assetDiffs = ArrayList<AssetDiff?>(stringDiffs.size + imageDiffs.size)
                        assetDiffs.addAll(stringDiffs)
                        assetDiffs.addAll(imageDiffs)
                        bundleDiffBuilder.assetList(assetDiffs)

                        bundleDiff = bundleDiffBuilder.build()
                    }
                    if (bundleDiff != null) {
                        bundleDiffs.add(bundleDiff)
                    }
                } else {
                    // A local plugin missing from the remote manifest becomes a pair with a null
                    // second element.
                    bundleDiffBuilder.bundle(Pair(localPlugin.toReactBundle(), null))
                    bundleDiffs.add(bundleDiffBuilder.build())
                }
            }
            // Add remaining new plugins
            remotePlugins.forEach { (name, remotePlugin) ->
                if (localPlugins[name] == null) {
                    // New plugin
                    val bundleDiff = BundleDiff.Builder().bundle(Pair(null, remotePlugin.toReactBundle())).hasJSChanged(true).build()
                    bundleDiffs.add(bundleDiff)
                }
            }
            diff = builder.bundleDiffList(bundleDiffs).assetBaseURL(remoteManifest.assetsBaseURL).build()
        } else {
            diff = builder.build()
        }
        // An empty diff saves an empty Manifest as the updated manifest, reports no update, and
        // starts no download.
        if (diff.isEmpty) {
            val emptyManifest = Manifest()
            val preference = store.updatedManifestEntry
            preference.primary.save(emptyManifest)
            preference.backup?.apply {
                save(emptyManifest)
            }
            syncListener.onComplete(false)
            return
        }
        // The remote manifest is saved as the updated manifest before any download begins.
        val preference = store.updatedManifestEntry
        preference.primary.save(remoteManifest)
        preference.backup?.apply {
            save(remoteManifest)
        }
        val syncContext =
            SyncContext(
                OkHttpClientProvider.getOkHttpClient(),
                File(path),
                File(path).resolve("download/"),
                store,
                localManifest,
                remoteManifest,
                diff,
                PixelDensity.dpiFolder(data.density),
                bundleKey,
                forceUpdate,
                syncListener,
                UpdateListener(fun (_: Int, status: Int) {
                    // Status 0 resets the updated manifest to empty; any other status leaves the
                    // remote manifest stored.
                    if (status == 0) {
                        val emptyManifest = Manifest()
                        val preference = store.updatedManifestEntry
                        preference.primary.save(emptyManifest)
                        preference.backup?.save(emptyManifest)
                    }
                }))
        // Installed bundle names are file names without ".bundle"; an unreadable folder gives an
        // empty set, which is shared with the updater and the downloader.
        val installedBundles = syncContext.mainFolder.list(ManifestBundleVerifier.BundleFileFilter)?.map {
            it.substringBeforeLast(".bundle")
        }?.let { names: List<String> -> HashSet(names) } ?: HashSet()
        BundleSyncUpdater(syncContext, installedBundles).let { syncUpdater ->
            BundleDownloader(
                syncContext.httpClient,
                syncContext.mainFolder.path,
                syncContext.downloadFolder.path,
                installedBundles,
                syncUpdater,
                syncContext.autoApply).apply {
                val contextBundleKey = syncContext.bundleKey
                var bundleDiffList: List<BundleDiff>? = syncContext.manifestDiff.bundleDiffList
                // With a non-empty bundleNames, only diffs for an existing local bundle with
                // changed JS and a listed name are kept, so new plugins (null first) are dropped.
                // For example, bundleNames {a} keeps a only if its md5 changed.
                if (!this.bundleNames.isEmpty()) {
                    bundleDiffList = bundleDiffList?.filter { bundleDiff ->
                        bundleDiff.bundle.first?.let {
                            bundleDiff.hasJSChanged() && it.name in this.bundleNames
                        } == true
                    }
                }
                // No diffs start a LockFileThread; with no bundle key the legacy downloader runs
                // on this thread; otherwise a DiffDownloadThread downloads with the key.
                if (bundleDiffList == null || bundleDiffList.isEmpty()) {
                    LockFileThread(this).start()
                } else if (contextBundleKey == null) {
                    this.legacyDownloader.downloadBundles(bundleDiffList)
                } else {
                    DiffDownloadThread(this, contextBundleKey, bundleDiffList).start()
                }

            }
        }
    }

}
