/*
 * Extends LocalBundleLoader with finishLoad, the last step that PluginDownloadCallback runs after
 * downloaded plugins are applied. That step saves the state through the store, notifies the
 * listener and then hands control to the unpacker.
 */
package com.ixtefen.reactpush.v4.load

import android.content.Context
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.EventPoster
import com.ixtefen.reactpush.sync.BundleInfo2
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker
import com.ixtefen.reactpush.sync.BundleValidator
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.reactpush.v1.load.LocalBundleLoader
import com.ixtefen.reactpush.v3.data.BundleInfo
import com.ixtefen.reactpush.v4.download.PluginDownloader

class RnBundleLoader(manifestStore: BundleStore, bundleVerifier: BundleValidator, bundleLoader: BundleLoader, unpacker: BundleUnpacker, val pluginDownloader: PluginDownloader, context: Context, path: String, basePath: String, directory: String, appVersion: Int, reactManifestConfig: BundleInfo) : LocalBundleLoader(manifestStore, bundleVerifier, bundleLoader, unpacker, context, path) {

    /**
     * Marks the sync as successful and saves the state before the listener and onLoadFinished are
     * told, then lets the unpacker start a pending image download.
     */
    fun finishLoad(state: BundleState, bundleInfo: BundleInfo2) {
        // The success mark is set on the object before either save, so both stored copies carry
        // it.
        state.setSyncLocalSuccess()
        val stateEntry = manifestStore.bundleStateEntry
        stateEntry.primary.save(state)
        // The backup entry is optional; when it is null, only the primary copy is written.
        stateEntry.backup?.save(state)
        PixelDensity.errorLogger.info("RN bundle finished loading")
        // onFinish goes through EventPoster instead of being called directly on the current
        // thread.
        EventPoster.post { bundleInfo.onFinish() }
        unpackStep.downloadImagesIfNeeded()
    }

}
