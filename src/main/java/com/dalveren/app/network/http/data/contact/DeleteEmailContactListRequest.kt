package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

/** The email contact accounts to remove. JSON names are guesses. */
class DeleteEmailContactListRequest(
    @SerializedName("accounts")
    val accounts: List<String>,
)
