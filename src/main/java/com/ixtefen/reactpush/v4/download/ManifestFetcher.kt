/*
 * Downloads the meta-manifest JSON from metaUrl with React Native's shared OkHttp client, parses
 * it as a BundleConfig and decides whether this device should update. An update is offered only
 * when three checks all pass: the device is inside the greyscale bucket, the app version code
 * reaches minAppVersion, and the snapshot ID differs from the current one. In that case the
 * derived ManifestInfo is held in manifestInfo until saveManifest writes it to the store.
 * saveManifest therefore only saves something after a fetchManifest call that returned code 0.
 * Status is reported as PROGRESS, then SUCCESS or FAILED.
 */
package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.DownloadStatus
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v3.data.BundleInfo
import com.dalveren.app.react.config.ReactDeviceConfig
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64

class ManifestFetcher(val store: BundleStore, val metaUrl: String, private val reactConfig: BundleInfo, private val filter: ReactDeviceConfig) : ManifestFetchBase() {

    private var manifestInfo: ManifestInfo? = null

    override fun fetchManifest(): ManifestInfoResponse? {
        // Cleared first so that a saveManifest call after a skipped or failed fetch writes
        // nothing, instead of a result left over from an earlier fetch.
        manifestInfo = null
        PixelDensity.reporter.info("Fetching manifest info from static URL")
        PixelDensity.errorLogger.info("Started bundle sync - downloading meta-manifest")
        PixelDensity.reporter.onStatus("Downloading manifest", DownloadStatus.PROGRESS)
        val okHttpClient = OkHttpClientProvider.getOkHttpClient()
        val request = Request.Builder().url(metaUrl).header("Connection", "close").build()
        val newManifest = try {
            // execute() is a synchronous call on the current thread, and use closes the response
            // on every path, including the throw below.
            okHttpClient.newCall(request).execute().use { response ->
            val body = response.body()
            // A non-success status or a missing body is thrown into the catch below, so HTTP
            // failures and JSON parse errors both end as null.
            if (!response.isSuccessful || body == null) {
                throw RuntimeException("Failed to download (meta-)manifest. HTTP error code: ${response.code()}")
            }
            PixelDensity.errorLogger.info("(Meta-)manifest downloaded from $metaUrl")
            PixelDensity.gson.fromJson(body.string(), BundleConfig::class.java) as BundleConfig?
            }
        } catch (e: Exception) {
            PixelDensity.errorLogger.onError(e)
            null
        }
        // A config that parses but fails isValid is treated the same as a failed download and
        // reports FAILED.
        val manifest = if (newManifest != null && newManifest.isValid()) {
            PixelDensity.reporter.onStatus("Downloading manifest", DownloadStatus.SUCCESS)
            newManifest
        } else {
            PixelDensity.reporter.onStatus("Downloading manifest", DownloadStatus.FAILED)
            null
        }

        if (manifest != null) {
            val greyScale = manifest.grayscale
            val minVersion = manifest.minAppVersion
            // The device takes part when the bucket from the last byte of its id is within the greyscale percentage
            val isPassGreyScale = greyScale == 100 || try {
                // The last two hex digits form the last byte, 0 to 255, which is scaled to a
                // bucket from 0 to 99. For example, 0x80 is 128, and 128*99/255 = 49, so this
                // device passes once grayscale is 50 or more. A null id, a failed decode or an
                // empty result throws and counts as not passing.
                filter.deviceStore.deviceId!!.decodeBase64()!!.hex().let {
                    ((it[it.length - 2].toString() + it[it.length - 1]).toInt(16)) * 99 / 0xFF < greyScale
                }
            } catch (e: Exception) {
                false
            }
            // A minAppVersion of 0 turns this check off, and a version code that cannot be parsed
            // counts as failing.
            val isPassMinVersion = minVersion == 0 || try {
                AppUtils.getVersionCode().toInt() >= minVersion
            } catch (e: Exception) {
                false
            }

            // Uses the applied manifest's snapshot ID, or the meta-manifest's when that one is
            // null.
            val currVer = store.manifest.snapshotId ?: store.metaManifest.snapshotId
            PixelDensity.errorLogger.info("Current RN version: ${store.manifest.version}")
            PixelDensity.errorLogger.info("Current snapshot ID: $currVer")

            PixelDensity.errorLogger.info("Meta-manifest fetched, snapshot ID: ${manifest.snapshotId}")
            PixelDensity.reporter.info("Meta-manifest fetched, snapshot ID: ${manifest.snapshotId}")

            if (isPassGreyScale && isPassMinVersion && manifest.snapshotId != currVer) {
                manifestInfo = manifest.getManifestInfo(reactConfig)
                return ManifestInfoResponse(0, null, manifestInfo)
            }
            // Each failed check is logged on its own, so one fetch can log several skip reasons.
            if (!isPassGreyScale) {
                PixelDensity.errorLogger.info("Skipped meta-manifest updating due to greyscale release")
                PixelDensity.reporter.info("Skipped meta-manifest updating due to greyscale release")
            }
            if (!isPassMinVersion) {
                PixelDensity.errorLogger.info("Skipped meta-manifest updating due to low app version")
                PixelDensity.reporter.info("Skipped meta-manifest updating due to low app version")
            }
            if (manifest.snapshotId == currVer) {
                PixelDensity.errorLogger.info("Meta-manifest is latest, skip updating")
                PixelDensity.reporter.info("Meta-manifest is latest, skip updating")
            }
            // Code -1 with no info means the fetch worked but no update is needed; the null below
            // means the download, parse or validation failed.
            return ManifestInfoResponse(-1, null, null)
        }
        return null
    }

    override fun saveManifest() {
        manifestInfo?.let {
            val infoEntry = store.manifestInfoEntry
            // Saved to the primary entry and, when one exists, to the backup entry as well.
            infoEntry.primary.save(it)
            infoEntry.backup?.save(it)
        }
    }
}
