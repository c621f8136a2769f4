package com.dalveren.app.network.http.data.contact

import com.google.gson.annotations.SerializedName

/** The phone contact accounts to remove. JSON names are guesses. */
class DeletePhoneContactListRequest(
    @SerializedName("accounts")
    val accounts: List<String>,
)
