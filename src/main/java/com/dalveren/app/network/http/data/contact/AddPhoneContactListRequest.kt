package com.dalveren.app.network.http.data.contact

import com.dalveren.friendcommon.external.module.ContactMeta
import com.google.gson.annotations.SerializedName

/** The phone contacts to upload. JSON names are guesses. */
class AddPhoneContactListRequest(
    @SerializedName("contacts")
    val contacts: List<ContactMeta>,
)
