package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

/** An uploaded contact that the server did not take. JSON names are guesses. */
class SkippedContact(
    @SerializedName("account")
    val account: String?,
    @SerializedName("acc_type")
    val accType: Int?,
)
