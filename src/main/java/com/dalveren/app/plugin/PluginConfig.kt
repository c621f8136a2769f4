/*
 * Holds the settings that describe one plugin: its implementing class name, route and bridge lists
 * and optional dynamic-feature settings. Equality and hashing use only the id, so `PluginLoader`
 * tracks loaded plugins per id.
 */
package com.dalveren.app.plugin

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
    // Keeps the constructor argument.
    val shellModuleName: String? = shellModuleName

    /**
     * Two configs count as equal when their ids match; every other field is ignored, so configs
     * that differ only in lists or class name share one entry in a map.
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as PluginConfig).id
    }

    /**
     * Only the id hash is returned, matching equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "PluginConfig(id=$id, pluginClass=$pluginClass, routerList=$routerList, webBridges=$webBridges, routerRegex=$routerRegex, shellModuleName=$shellModuleName, rnBridges=$rnBridges, rnViews=$rnViews, dfConfig=$dfConfig)"
    }
}
