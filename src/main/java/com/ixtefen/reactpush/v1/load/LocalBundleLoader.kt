/*
 * Gets a listener's React Native bundles ready to run. A quick check on the calling thread reports
 * success when the validator is verified and every requested bundle is available; otherwise the
 * work goes to a background task built with this loader. loadBundlesFromStore runs the full load.
 * It first moves a finished download, marked by download/js.lock, into bundlesDir and makes the
 * downloaded manifest the main one. It then re-verifies the files on disk, and unpacks the
 * packaged zip as a last resort. Once files verify, it either reports ready and finishes the load
 * or asks the plugin downloader for the missing bundles, ending with a LoadRunnable on the UI
 * thread.
 */
package com.ixtefen.reactpush.v1.load

import android.content.Context
import android.text.TextUtils
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.PixelDensity.errorLogger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.AsyncExecutor
import com.ixtefen.reactpush.util.EventPoster
import com.ixtefen.reactpush.sync.BundleInfo2
import com.ixtefen.reactpush.sync.BundleLoadStrategy
import com.ixtefen.reactpush.sync.BundleUnpackStrategy
import com.ixtefen.reactpush.sync.BundleValidator
import com.ixtefen.reactpush.v4.load.LoadRunnable
import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier.BundleFileFilter
import com.ixtefen.reactpush.v4.load.PluginDownloadCallback
import com.ixtefen.reactpush.v4.load.RnBundleLoader
import java.io.File
import java.io.IOException

/**
 * Responsibilities:
 *
 * 1. Move downloaded bundle files into the main bundle directory and recreate js.lock there.
 * 2. Verify that all bundle files required to run the app are present on disk.
 * 3. Unpack the bundled zip if the bundle files are invalid.
 * 4. Download missing plugins on demand.
 */
open class LocalBundleLoader(
        val manifestStore: BundleStore,
        val bundleValidator: BundleValidator,
        val bundleResolver: BundleLoader,
        val unpackStep: BundleUnpackStrategy,
        val context: Context,
        val bundlesDir: String
) : BundleLoadStrategy {

    /**
     * Staging directory for downloaded files, built by plain concatenation, so bundlesDir must end
     * with a path separator for this to be a subdirectory.
     */
    val downloadDir = bundlesDir + "download/"

    /**
     * Loads [bundleNames], falling back to a background load when they are not all available.
     */
    override fun loadBundles(listener: BundleInfo2, bundleNames: List<String>) {
        // A disabled validator falls back to the background task here, as loadBundle does in the
        // same case.
        if (!bundleValidator.isVerified) {
            AsyncExecutor.execute(BundleListLoadTask(this, listener, bundleNames))
        } else if (bundleResolver.allAvailable(bundleNames)) {
            // Unlike loadBundle's fast path, success here goes through notifyReady, so it is
            // logged and delivered through EventPoster instead of being called directly.
            notifyReady(listener)
        } else {
            AsyncExecutor.execute(BundleListLoadTask(this, listener, bundleNames))
        }
    }

    /**
     * Loads the bundles resolved for [moduleId], falling back to a background load when they are not all available.
     */
    override fun loadBundle(listener: BundleInfo2, isLegacy: Boolean, moduleId: String?) {
        // verify main bundle files immediately
        var verified = if (bundleValidator.isVerified) {
            // Names depend on isLegacy and moduleId; the same pair is resolved again in
            // loadBundlesFromStore when no explicit names are given.
            val bundleNames = bundleResolver.resolveBundleNames(isLegacy, moduleId)
            bundleResolver.allAvailable(bundleNames)
        } else {
            false
        }

        if (verified) {
            // Fast path: onSuccess is called directly on the calling thread, with no onStart or
            // onManifestLoaded.
            listener.onSuccess()
            return
        }
        // The task carries isLegacy and moduleId so the bundle names can be resolved again during
        // the background load.
        AsyncExecutor.execute(BundleLoadTask(this, listener, isLegacy, moduleId))
    }

    /**
     * Does blocking file work: moving files, verifying and unpacking. A non-null bundleNames
     * overrides resolution from isLegacy and moduleId.
     */
    open fun loadBundlesFromStore(listener: BundleInfo2, isLegacy: Boolean, moduleId: String?, bundleNames: List<String>?) {
        if (bundleNames != null) {
            errorLogger.info("Started loading RN bundles ${TextUtils.join(", ", bundleNames)}")
        } else {
            errorLogger.info("Started loading RN bundle for $moduleId")
        }

        EventPoster.post(listener::onStart)

        // state is passed to each verify call and saved afterwards; it is read again after
        // unpacking, because unpacking can store a new state.
        var state = manifestStore.bundleState()

        errorLogger.info("Printing temp manifest: ${manifestStore.manifest}")
        logCurrentBundles()

        // Kept apart from verified, which changes below; it later decides whether the manifest is
        // pushed to bundleResolver and onManifestLoaded fires.
        val initiallyVerified = bundleValidator.isVerified
        var verified = initiallyVerified

        val nativeBundlesDir = File(bundlesDir)

        if (!initiallyVerified) {
            errorLogger.info("Updating bundle files")
            // The set is read and then removed from prefs before any file work, so it is used at
            // most once even if the update fails; an empty set deletes nothing.
            val currentBundles = manifestStore.prefs.getStringSet("current_bundles", emptySet())
            manifestStore.prefs.edit().remove("current_bundles").apply()
            // Returns true only when download/js.lock existed, every regular file was renamed into
            // bundlesDir and a new js.lock was created there.
            fun updateBundleFiles(): Boolean {
                val downloadedBundleDir = File(downloadDir)
                val downloadedJsLock = File(downloadedBundleDir, "js.lock")
                val reactJsLock = File(nativeBundlesDir, "js.lock")

                // Without the download lock nothing is moved, and the caller then clears the
                // downloaded manifest.
                if (!downloadedJsLock.isFile) {
                    errorLogger.info("download/js.lock not found, abort")
                    return false
                } else {
                    // delete bundles that are not in the current set
                    if (!currentBundles!!.isEmpty()) {
                        // Example: currentBundles = {main, home} while bundlesDir holds bundle
                        // files named main, home and cart; only cart is deleted, matched by name
                        // without extension.
                        val deleteNames = nativeBundlesDir.listFiles(BundleFileFilter)
                        deleteNames?.forEach {
                            if (!currentBundles.contains(it.nameWithoutExtension)) {
                                errorLogger.info("Deleting: " + it.name)
                                it.delete()
                            }
                        }
                    }
                    // Both locks are removed before moving, so an interrupted move leaves no
                    // js.lock in bundlesDir and the same download is not promoted again on a later
                    // run.
                    reactJsLock.delete()
                    downloadedJsLock.delete()
                }

                errorLogger.info("download/js.lock found")
                // move downloaded js files
                var copySuccess = true
                val downloadedFiles = downloadedBundleDir.listFiles()
                val iterator = downloadedFiles.iterator()
                // Subdirectories are skipped, and each target is deleted first so the rename lands
                // on a free name.
                loop@ while (iterator.hasNext()) {
                    val file = iterator.next()
                    if (!file.isFile) {
                        continue
                    }

                    val path = file.name
                    errorLogger.info("Copying: $path")
                    val target = File(nativeBundlesDir, path)
                    target.delete()
                    if (!file.renameTo(target)) {
                        copySuccess = false
                        errorLogger.info("Failed to copy: $path")
                        // The first failed rename stops the loop; files already moved stay in
                        // bundlesDir and no js.lock is written.
                        break@loop
                    }
                }

                // after copying is done, create new js.lock in main react directory
                if (copySuccess) {
                    try {
                        errorLogger.info("Recreating js.lock in main React directory")
                        // createNewFile returns false if js.lock already exists, which then counts
                        // as a failed update.
                        return reactJsLock.createNewFile()
                    } catch (e: IOException) {
                        errorLogger.info("Failed to create js.lock in main React directory")
                        errorLogger.onError(e)
                    }

                }
                return false
            }

            val updated = updateBundleFiles()
            errorLogger.info("Bundle files updated: $updated")
            if (updated) {
                // update manifest
                // detect if downloaded manifest is valid and save
                val downloadedManifest = manifestStore.downloadedManifest
                // With an empty downloaded manifest the main manifest stays as it is, but the
                // files are still verified against it below.
                if (!downloadedManifest.isEmpty()) {
                    errorLogger.info("Updated manifest detected, setting it as main manifest")
                    errorLogger.info("Printing updated manifest: ${downloadedManifest}")
                    val manifestEntry = manifestStore.manifestEntry
                    // The primary copy and the optional backup both get the new manifest; the
                    // downloaded slot is then reset to an empty Manifest so it is not applied
                    // twice.
                    manifestEntry.primary.save(downloadedManifest)
                    manifestEntry.backup?.save(downloadedManifest)
                    val emptyManifest = Manifest()
                    val downloadedManifestEntry = manifestStore.downloadedManifestEntry
                    downloadedManifestEntry.primary.save(emptyManifest)
                    downloadedManifestEntry.backup?.save(emptyManifest)
                }
                verified = bundleValidator.verify(manifestStore.manifest, state)
                manifestStore.saveState(state)
            } else {
                // clear downloaded manifest
                val emptyManifest = Manifest()
                // A failed promotion discards the downloaded manifest, so it is not made the main
                // manifest later without its files.
                val downloadedManifestEntry = manifestStore.downloadedManifestEntry
                downloadedManifestEntry.primary.save(emptyManifest)
                downloadedManifestEntry.backup?.save(emptyManifest)
            }
        }
        // check initial and any Update bundle files if update failed
        if (!verified) {
            errorLogger.info("Verifying bundle files on disk")

            // Reached when the validator was verified from the start or the update left files
            // unverified; the state is saved even when verification fails.
            verified = bundleValidator.verify(manifestStore.manifest, state)
            manifestStore.saveState(state)

            errorLogger.info("Result $verified")
        }
        // attempt to unpack bundles and validate if failed
        if (!verified) {
            errorLogger.info("Unpacking bundle zip file")
            // Last resort: the packaged zip replaces the bundles on disk. Only a successful unpack
            // is verified again.
            val unpacked = unpackStep.unpackBundle(context)
            errorLogger.info("Unpacking bundle zip file, success = $unpacked")

            state = manifestStore.bundleState()
            // verify again if unpacking succeeded
            if (unpacked) {
                verified = bundleValidator.verify(manifestStore.manifest, state)
            }

            errorLogger.info("Printing temp manifest after unpacking: ${manifestStore.manifest}")

            logCurrentBundles()
        }
        if (!verified) {
            errorLogger.info("Invalid bundle files")
            // Failure ends the load here, because the success branch below is skipped.
            notifyFailed(listener)
        }
        if (verified) {
            // The manifest goes to bundleResolver and the listener only when it had to be set up
            // during this call.
            if (!initiallyVerified) {
                errorLogger.info("Manifest loaded for the first time")
                val manifest = manifestStore.manifest
                bundleResolver.setManifest(manifest)
                bundleResolver.notifyManifestUpdated(manifest)

                errorLogger.info("Printing loaded manifest: ${manifest}")
                errorLogger.info("Manifest loaded")
                EventPoster.post { listener.onManifestLoaded(manifest) }
            }
            val bundles = if (bundleNames != null) {
                bundleNames
            } else {
                bundleResolver.resolveBundleNames(isLegacy, moduleId)
            }
            errorLogger.info("Load bundles ${TextUtils.join(", ", bundles)}")
            // loading of sub-bundles goes through the RnBundleLoader subclass
            val loader = this as RnBundleLoader
            errorLogger.info("Request to load sub-bundles: ${bundles.joinToString(", ")}")
            if (loader.bundleResolver.allAvailable(bundles)) {
                errorLogger.info("All bundles are ready")
                // notifyReady posts success through EventPoster before finishLoad runs with the
                // current state.
                loader.notifyReady(listener)
                loader.finishLoad(state, listener)
            } else {
                val missingBundles = loader.bundleResolver.getMissingBundleNames(bundles)
                errorLogger.info("Downloading plugins on-demand: ${missingBundles.joinToString(", ")}")
                // The callback receives the full bundle list, isLegacy and state, not just the
                // missing names.
                val download = loader.pluginDownloader.downloadPlugins(missingBundles,
                        PluginDownloadCallback(loader, listener, bundles, isLegacy, state), 1)
                // Example: bundles = [main, cart] with only cart missing; the flag tells whether
                // the manifest lists cart at all. An empty missing list gives false.
                val catalogContainsMissing = if (!missingBundles.isEmpty()) {
                    loader.manifestStore.manifest.containsBundles(missingBundles)
                } else {
                    false
                }
                // The download handle and the flag reach the UI thread together with the listener
                // and the full bundle list.
                UiThreadUtil.runOnUiThread(LoadRunnable(listener, bundles, download, catalogContainsMissing))
            }
        }
    }

    open fun notifyReady(listener: BundleInfo2) {
        errorLogger.info("RN bundle ready for rendering")
        EventPoster.post(listener::onSuccess)
    }

    /**
     * Both notify methods are open for subclasses; the base versions log and post through
     * EventPoster.
     */
    open fun notifyFailed(listener: BundleInfo2) {
        errorLogger.info("RN bundle failed to load")
        EventPoster.post(listener::onFailure)
    }

    /**
     * Logging only: names the files accepted by BundleFileFilter, and logs nothing when listFiles
     * returns null, as for a missing directory.
     */
    fun logCurrentBundles() {
        File(bundlesDir).listFiles(BundleFileFilter)?.also {
            val bundleNames = mutableListOf<String>()
            for (file in it) {
                bundleNames.add(file.name)
            }

            if (!bundleNames.isEmpty()) {
                errorLogger.info("User's current bundles are : ${TextUtils.join(", ", bundleNames)}")
            } else {
                errorLogger.info("User does not have any bundles")
            }
        }
    }
}
