/*
 * Mutable Gson request shape; persist defaults to 0, and absent key or data stay null.
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName

data class DataStoreRequest(
    @SerializedName("key") var key: String? = null,
    @SerializedName("data") var data: String? = null,
    @SerializedName("persist") var persist: Int = 0
)
