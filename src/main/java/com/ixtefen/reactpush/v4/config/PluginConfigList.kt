/*
 * Gson-mapped list of per-plugin settings, with a check for progress display and a deep copy.
 */
package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.data.Copyable
import com.google.gson.annotations.SerializedName

internal class PluginConfigList(@SerializedName("configs") val plugins: List<PluginConfig>?) : Copyable<PluginConfigList> {
    class PluginConfig(@SerializedName("name") val name: String, @SerializedName("install_strategy") val installStrategy: Int, @SerializedName("display_download_progress") val displayDownloadProgress: Boolean)

    /**
     * False when the config list is null; otherwise true if any named plugin has display enabled.
     */
    fun hasProgressPlugin(pluginNames: List<String>): Boolean {
        return plugins?.any { it.displayDownloadProgress && pluginNames.contains(it.name) } ?: false
    }

    override fun createCopy(): PluginConfigList {
        // Builds new PluginConfig objects so the copy shares none with this list; a null list
        // stays null.
        return PluginConfigList(plugins?.map { PluginConfig(it.name, it.installStrategy, it.displayDownloadProgress) })
    }
}
