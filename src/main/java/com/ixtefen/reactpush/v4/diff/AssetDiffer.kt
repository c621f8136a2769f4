package com.ixtefen.reactpush.v4.diff

import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.ReactAsset

/**
 * Asset Differ - Compares assets by MD5 and generates diff
 */
class AssetDiffer {
    /**
     * Generate diff between current and latest assets.
     * Both maps are modified: matched keys are removed from them.
     */
    fun diff(
        pluginName: String,
        current: MutableMap<String, ReactAsset>,
        latest: MutableMap<String, ReactAsset>
    ): List<AssetDiff> {
        // Sized to latest.size because, at most, every latest entry ends up in the diff.
        val diff = ArrayList<AssetDiff>(latest.size)

        // The current key is removed from latest here, so the second loop only sees keys that
        // current lacks. An asset whose MD5 is unchanged is skipped. Otherwise it is reported as
        // changed, or as removed when latestAsset is null.
        for (item in current.entries) {
            val latestAsset = latest.remove(item.key)
            if (latestAsset != null && item.value.md5 == latestAsset.md5) continue
            diff.add(AssetDiff(pluginName, item.value, latestAsset))
        }

        // The entries left here are new assets, reported with a null current side.
        for (newItem in latest.entries) {
            val currentItem = current.remove(newItem.key)
            if (currentItem == null) {
                diff.add(AssetDiff(pluginName, currentItem, newItem.value))
            }
        }

        return diff
    }
}
