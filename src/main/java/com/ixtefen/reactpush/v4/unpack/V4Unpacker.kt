/*
 * Extends BundleUnpacker with what ImageZipDownloadTask needs: the Context and bundleId, which the
 * base constructor does not take, exposed properties for the config, store and directory, and the
 * imageZipDownloading flag that the task's callbacks reset to false.
 */
package com.ixtefen.reactpush.v4.unpack

import android.content.Context
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker
import com.ixtefen.reactpush.v3.data.BundleInfo

class V4Unpacker(
    val context: Context,
    val manifestConfig: BundleInfo,
    val manifestStore2: BundleStore,
    depManifestJsonRes: Int,
    val bundleDir2: String,
    appServiceRes: Int,
    srcBundleRes: Int,
    appIndexBundleRes: Int,
    val bundleId: Int
) : BundleUnpacker(
    manifestConfig, manifestStore2, depManifestJsonRes, bundleDir2, appServiceRes, srcBundleRes, appIndexBundleRes
) {
    var imageZipDownloading = false
}
