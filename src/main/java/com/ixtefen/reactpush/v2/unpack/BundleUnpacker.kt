/*
 * Restores bundles from packaged raw resources and starts a one-time image pack download.
 * unpackBundle clears the bundle files in bundlesDir and parses the packaged manifest with
 * PixelDensity.gson. It passes that manifest, with the zip stream, to BundleInstaller.syncLocal.
 * On success, when a config resource exists, it also saves the bundle config and the manifest info
 * derived from it. The state is saved with the new app version and the image download flag set
 * even when syncing fails, and any exception makes the method return false.
 */
package com.ixtefen.reactpush.v2.unpack

import android.content.Context
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.PixelDensity.errorLogger
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.ExecutorHolder
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.sync.BundleInstaller
import com.ixtefen.reactpush.sync.BundleUnpackStrategy
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v3.data.BundleInfo
import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier.BundleFileFilter
import com.ixtefen.reactpush.v4.unpack.ImageZipDownloadTask
import com.ixtefen.reactpush.v4.unpack.V4Unpacker
import java.io.File

open class BundleUnpacker(
        val reactConfig: BundleInfo,
        val manifestStore: BundleStore,
        val bundleZipResId: Int,
        val bundlesDir: String,
        val appVersion: Int,
        val manifestResId: Int,
        val manifestInfoResId: Int
) : BundleUnpackStrategy {

    /**
     * Density folder name from the config; BundleInstaller gets it together with bundlesDir.
     */
    val bundleDir = PixelDensity.dpiFolder(reactConfig.density)
    var manifestUpdater = BundleInstaller(manifestStore, bundleDir, bundlesDir)

    /**
     * Starts the image zip download once if the state requires it and the density is not hdpi.
     */
    override fun downloadImagesIfNeeded() {
        // The runtime instance must be a V4Unpacker; its store, config and imageZipDownloading
        // flag are used, not this class's fields.
        val unpacker = this as V4Unpacker
        val state = unpacker.manifestStore2.bundleState()
        val needImageZipDownload = state.isNeedImageZipDownload
        val density = PixelDensity.dpiFolder(unpacker.manifestConfig.density)
        // The flag is set before scheduling, so repeated calls start at most one task while it
        // stays true; the hdpi density never starts a download.
        if (needImageZipDownload && !unpacker.imageZipDownloading && density != "hdpi") {
            unpacker.imageZipDownloading = true
            errorLogger.info("Start downloading image zip pack")
            ExecutorHolder.execute(ImageZipDownloadTask(unpacker, density, state))
        }
    }

    /**
     * Unpacks the bundled zip from raw resources and updates the manifest, config and state.
     */
    override fun unpackBundle(context: Context): Boolean {
        try {
            val state = manifestStore.bundleState()
            if (!state.isAppUpdate(appVersion)) {
                state.isSyncLocalSucccess
            }
            // delete all unpacked bundles before unpacking
            File(bundlesDir).listFiles(BundleFileFilter)?.forEach {
                try {
                    FileUtils.delete(it)
                } catch (e: Exception) {
                    // ignore files that cannot be deleted
                }
            }
            val encryptedString = FileUtils.readRawResource(context, manifestResId)
            val manifest = PixelDensity.gson.fromJson(encryptedString, Manifest::class.java)

            // use closes the resource stream after syncLocal, whether it returns or throws.
            val updated = context.resources.openRawResource(bundleZipResId).use {
                manifestUpdater.syncLocal(context, it, manifest)
            }
            // A resource id of 0 means no config resource was supplied, so the stored config and
            // manifest info stay as they are.
            if (updated && manifestInfoResId != 0) {
                val config = FileUtils.readRawResource(context, manifestInfoResId)
                val bundleConfig = PixelDensity.gson.fromJson(config, BundleConfig::class.java)
                val bundleConfigEntry = manifestStore.bundleConfigEntry
                bundleConfigEntry.primary.save(bundleConfig)
                bundleConfigEntry.backup?.save(bundleConfig)
                val manifestInfo = bundleConfig.getManifestInfo(reactConfig)
                val manifestInfoEntry = manifestStore.manifestInfoEntry
                manifestInfoEntry.primary.save(manifestInfo)
                manifestInfoEntry.backup?.save(manifestInfo)
            }

            state.appVersion = appVersion
            state.clearTimestamps()
            // Each unpack clears the timestamps and asks for the image pack again;
            // downloadImagesIfNeeded acts on this flag.
            state.isNeedImageZipDownload = true
            val stateEntry = manifestStore.bundleStateEntry
            stateEntry.primary.save(state)
            stateEntry.backup?.save(state)

            return updated
        } catch (e: Exception) {
            return false
        }

    }
}
