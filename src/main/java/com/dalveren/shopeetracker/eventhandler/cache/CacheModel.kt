package com.dalveren.shopeetracker.eventhandler.cache

import com.google.gson.annotations.SerializedName

/** One cached tracker event: its type and its JSON data, as the debug tracking log lists them. */
data class CacheModel(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("data") val data: String = ""
)
