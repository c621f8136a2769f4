package com.dalveren.app.plugin

/**
 * Equality uses only id, so configs with the same id but different fields count as the same key in
 * loadedPlugins.
 */
class PluginConfig(
    val id: String,
    val pluginClass: String,
    val routerList: List<String>,
    val webBridges: List<String>,
    val routerRegex: String?,
    shellModuleName: String?,
    val rnBridges: List<String>,
    val rnViews: List<String>,
    val dfConfig: DynamicFeatureConfig?
) {
    // The constructor argument is not kept; this is always null.
    val shellModuleName: String? = null

    override fun equals(other: Any?): Boolean {
        // Only id is compared; every other field is ignored for equality.
        return id == (other as PluginConfig).id
    }

    /**
     * Mixes every field with the multiplier 31, and null fields add 0; shellModuleName always adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pluginClass.hashCode()
        result = 31 * result + routerList.hashCode()
        result = 31 * result + webBridges.hashCode()
        result = 31 * result + (routerRegex?.hashCode() ?: 0)
        result = 31 * result + (shellModuleName?.hashCode() ?: 0)
        result = 31 * result + rnBridges.hashCode()
        result = 31 * result + rnViews.hashCode()
        result = 31 * result + (dfConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PluginConfig(id=$id, pluginClass=$pluginClass, routerList=$routerList, webBridges=$webBridges, routerRegex=$routerRegex, shellModuleName=$shellModuleName, rnBridges=$rnBridges, rnViews=$rnViews, dfConfig=$dfConfig)"
    }
}
