package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.data.ManifestInfoResponse

/**
 * Finds out whether a newer manifest is published, either from the static meta-manifest URL
 * (fetchManifest) or from the manifest-info API (fetchManifestInfo); each fetcher answers through
 * the one it overrides. saveManifest persists what the last fetch accepted.
 */
abstract class ManifestFetchBase {
    open fun fetchManifest(): ManifestInfoResponse? = null

    open fun fetchManifestInfo(): ManifestInfoResponse? = null

    abstract fun saveManifest()
}
