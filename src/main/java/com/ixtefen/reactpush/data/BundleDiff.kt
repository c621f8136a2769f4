package com.ixtefen.reactpush.data

import androidx.core.util.Pair

/**
 * How one plugin changes between two manifests: its bundle before and after (no "before" for a new
 * plugin, no "after" for a removed one), whether the JS changed, and its changed assets.
 */
class BundleDiff private constructor(
    val bundle: Pair<ReactBundle?, ReactBundle?>,
    private val jsChanged: Boolean,
    val assetList: List<AssetDiff>
) {
    fun hasJSChanged(): Boolean = jsChanged

    val isBundleNew: Boolean
        get() = bundle.first == null

    val isBundleDeleted: Boolean
        get() = bundle.second == null

    class Builder {
        private var bundle: Pair<ReactBundle?, ReactBundle?> = Pair(null, null)
        private var jsChanged = false
        private var assetList: List<AssetDiff> = emptyList()

        fun bundle(bundle: Pair<ReactBundle?, ReactBundle?>) = apply { this.bundle = bundle }

        fun hasJSChanged(changed: Boolean) = apply { jsChanged = changed }

        fun assetList(assets: List<AssetDiff?>) = apply { assetList = assets.filterNotNull() }

        fun build() = BundleDiff(bundle, jsChanged, assetList)
    }
}
