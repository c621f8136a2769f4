/*
 * Gson-mapped model with a nullable batch size and an allContactUploaded flag.
 */
package com.dalveren.app.ui.datapoint.sources

import com.google.gson.annotations.SerializedName

data class ContactDataPoint(
    @SerializedName("batchSize")
    val batchSize: Int?,

    @SerializedName("allContactUploaded")
    val allContactUploaded: Boolean
)
