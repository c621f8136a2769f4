/*
 * Gson-mapped load result that pairs a status with optional data.
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName

data class DataStoreLoadResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("data") val data: String?
)
