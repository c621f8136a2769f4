package com.dalveren.app.network.http.data.contact

import com.dalveren.friendcommon.external.module.ContactMeta
import com.google.gson.annotations.SerializedName

/** The facebook contacts to upload. JSON names are guesses. */
class AddFacebookContactListRequest(
    @SerializedName("contacts")
    val contacts: List<ContactMeta>,
)
