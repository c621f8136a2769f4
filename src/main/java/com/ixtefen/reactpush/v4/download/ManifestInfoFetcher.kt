/*
 * Fetches manifest info from the server for the device's current snapshot and keeps the last
 * result so saveManifest can persist it. fetchManifestInfo runs the request synchronously and
 * returns the response body, or null after an HTTP error or any thrown error, logging each path.
 * Call saveManifest after a fetch: it writes only what that fetch kept.
 */
package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v3.data.BundleInfo
import retrofit2.Retrofit

internal class ManifestInfoFetcher(
    private val store: BundleStore,
    private val retrofit: Retrofit,
    private val reactConfig: BundleInfo
) : ManifestFetchBase() {

    /**
     * Cleared at the start of every fetch, so a failed fetch leaves nothing for saveManifest to
     * write.
     */
    private var manifestInfo: ManifestInfo? = null

    private val manifestApi: LoadAllTemplatesCoroutine by lazy {
        retrofit.create(LoadAllTemplatesCoroutine::class.java)
    }

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        manifestInfo = null
        PixelDensity.reporter.info("Fetching manifest info from API")

        try {
            val currentManifest = store.manifest
            // Falls back to the meta manifest's snapshot ID, and the request sends an empty string
            // when both are null.
            val currentSnapshotId = currentManifest.snapshotId
                ?: store.metaManifest.snapshotId
            
            PixelDensity.errorLogger.info("Current snapshot ID: $currentSnapshotId")

            val manifestInfoResponse = manifestApi.fetchManifestInfo(
                ManifestInfoRequest(
                    reactConfig.platformVersion,
                    currentSnapshotId ?: "",
                    PixelDensity.dpiFolder(reactConfig.density)
                )
            ).execute()

            if (manifestInfoResponse.isSuccessful) {
                val responseBody = manifestInfoResponse.body()
                // A reported error message is logged, but the body's data is still kept and
                // returned.
                responseBody?.errorMessage?.let { 
                    PixelDensity.errorLogger.onError(Exception(it)) 
                }
                this.manifestInfo = responseBody?.data
                PixelDensity.errorLogger.info("Manifest info fetched: $responseBody")
                PixelDensity.reporter.info("Manifest info fetched: $responseBody")
                return responseBody
            }

            PixelDensity.reporter.info("Error when fetching manifest info: HTTP ${manifestInfoResponse.code()}")
            PixelDensity.errorLogger.onError(Exception("Error when fetching manifest info: HTTP ${manifestInfoResponse.code()}"))
        } catch (throwable: Throwable) {
            PixelDensity.reporter.info("Error when fetching manifest info: ${throwable.message ?: ""}")
            PixelDensity.errorLogger.onError(throwable)
        }

        return null
    }

    override fun saveManifest() {
        manifestInfo?.let { store.manifestInfoEntry.save(it) }
    }
}
