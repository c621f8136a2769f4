package com.ixtefen.reactpush.data

/**
 * One changed asset of a plugin: its kind ("strings" or "images") and the current and latest
 * versions; no current means the asset is new, no latest that it was removed.
 */
class AssetDiff(val type: String, current: ReactAsset?, latest: ReactAsset?) {
    val asset: Pair<ReactAsset?, ReactAsset?> = Pair(current, latest)

    val isString: Boolean
        get() = type == "strings"

    val isAssetNew: Boolean
        get() = asset.first == null

    val isAssetDeleted: Boolean
        get() = asset.second == null
}
