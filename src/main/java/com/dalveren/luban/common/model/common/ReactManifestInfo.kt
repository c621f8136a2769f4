/*
 * Gson model that lists the React Native bundle and plugin entries under their JSON names.
 */
package com.dalveren.luban.common.model.common

import com.google.gson.annotations.SerializedName

data class ReactManifestInfo(
    @SerializedName("bundleInfos")
    val bundleInfos: List<BundleInfo>,
    @SerializedName("pluginInfos")
    val pluginInfos: List<PluginInfo>
)
