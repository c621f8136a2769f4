/*
 * Gson-mapped payload with a signature, a page string and an integer verification type; JSON keys
 * match property names.
 */
package com.dalveren.app.react.protocol

import com.google.gson.annotations.SerializedName

data class IvsHomeResponseData(
    @SerializedName("ivsSignature") val ivsSignature: String,
    @SerializedName("page") val page: String,
    @SerializedName("verificationType") val verificationType: Int
)
