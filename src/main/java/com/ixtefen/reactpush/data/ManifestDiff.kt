package com.ixtefen.reactpush.data

/** The plugin changes of a sync and the base URL their assets are downloaded from. */
class ManifestDiff private constructor(val bundleDiffList: List<BundleDiff>, val assetBaseURL: String?) {
    val isEmpty: Boolean
        get() = bundleDiffList.isEmpty()

    class Builder {
        private var bundleDiffList: List<BundleDiff> = emptyList()
        private var assetBaseURL: String? = null

        fun bundleDiffList(list: List<BundleDiff>) = apply { bundleDiffList = list }

        fun assetBaseURL(url: String?) = apply { assetBaseURL = url }

        fun build() = ManifestDiff(bundleDiffList, assetBaseURL)
    }
}
