package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v3.data.ReactConfig
import retrofit2.Retrofit

internal class ManifestInfoFetcher(
    private val store: BundleStore,
    private val retrofit: Retrofit,
    private val reactConfig: ReactConfig
) : ManifestFetchBase() {

    private var manifestInfo: ManifestInfo? = null

    private val manifestApi: LoadAllTemplatesCoroutine by lazy {
        retrofit.create(LoadAllTemplatesCoroutine::class.java)
    }

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        // Cleared first so that a failed fetch leaves nothing for saveManifest to persist.
        manifestInfo = null
        ReactPush.reporter.info("Fetching manifest info from API")

        try {
            val currentManifest = store.currentManifest
            // Falls back to the meta manifest's snapshot ID, and to an empty string when both are
            // null.
            val currentSnapshotId = currentManifest.snapshotId
                ?: store.metaManifest.snapshotId
            
            ReactPush.errorLogger.info("Current snapshot ID: $currentSnapshotId")

            val manifestInfoResponse = manifestApi.fetchManifestInfo(
                ManifestInfoRequest(
                    reactConfig.platformVersion,
                    currentSnapshotId ?: "",
                    ReactPush.toDensityStr(reactConfig.density)
                )
            ).execute()

            // A successful HTTP response is returned even when it carries an errorMessage. The
            // message is only logged, and the body's data is still kept for saving.
            if (manifestInfoResponse.isSuccessful) {
                val responseBody = manifestInfoResponse.body()
                responseBody?.errorMessage?.let { 
                    ReactPush.errorLogger.onError(Exception(it)) 
                }
                this.manifestInfo = responseBody?.data
                ReactPush.errorLogger.info("Manifest info fetched: $responseBody")
                ReactPush.reporter.info("Manifest info fetched: $responseBody")
                return responseBody
            }

            ReactPush.reporter.info("Error when fetching manifest info: HTTP ${manifestInfoResponse.code()}")
            ReactPush.errorLogger.onError(Exception("Error when fetching manifest info: HTTP ${manifestInfoResponse.code()}"))
        } catch (throwable: Throwable) {
            ReactPush.reporter.info("Error when fetching manifest info: ${throwable.message ?: ""}")
            ReactPush.errorLogger.onError(throwable)
        }

        return null
    }

    /**
     * Only persists the data from the most recent successful fetch. After a failed fetch this does
     * nothing.
     */
    override fun saveManifest() {
        manifestInfo?.let { store.saveManifestInfo(it) }
    }
}
