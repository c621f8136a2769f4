/*
 * Holds the shared state for one sync run. The download callbacks also lock on this instance while
 * editing and saving the local manifest.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v2.update.UpdateListener
import okhttp3.OkHttpClient
import java.io.File

class SyncContext constructor(
    val httpClient: OkHttpClient,
    val mainFolder: File,
    val downloadFolder: File,
    val store: BundleStore,
    val local: Manifest,
    val remote: Manifest,
    val manifestDiff: ManifestDiff,
    val imageDensity: String,
    val bundleKey: String?,
    val autoApply: Boolean,
    val syncListener: SyncListener,
    val updateListener: UpdateListener?
) {
    /**
     * The local manifest is saved after each 100 successful asset downloads.
     */
    val progressStep = 100
}
