package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

/** Removes every uploaded contact of the given source type. JSON names are guesses. */
class DeleteAllContactsRequest(
    @SerializedName("source_type")
    val sourceType: Int,
)
