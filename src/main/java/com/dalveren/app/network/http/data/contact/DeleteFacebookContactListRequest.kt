package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

/** The facebook contact accounts to remove. JSON names are guesses. */
class DeleteFacebookContactListRequest(
    @SerializedName("accounts")
    val accounts: List<String>,
)
