/*
 * Gson maps these two lists to the JSON keys mappings and metrics.
 */
package com.dalveren.diskusagemanager.data

import com.google.gson.annotations.SerializedName

data class DiskManagerData(
    @SerializedName("mappings") val mappings: List<Mapping>,
    @SerializedName("metrics") val metrics: List<Metric>,
)
