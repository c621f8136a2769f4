/*
 * Indexes assets by path and a manifest's plugins by plugin name into new mutable hash maps. When
 * two entries share a key, the later one in list order wins.
 */
package com.ixtefen.reactpush.data

object ManifestUtils {

    fun createAssetMap(assets: List<ReactAsset>): MutableMap<String, ReactAsset> {
        val map= HashMap<String, ReactAsset>()
        for (asset in assets) {
            map[asset.path] = asset
        }
        return map
    }

    fun createPluginMap(manifest: Manifest): MutableMap<String, Plugin> {
        val map = HashMap<String, Plugin>()
        for (plugin in manifest.plugins) {
            map[plugin.plugin] = plugin
        }
        return map
    }
}
