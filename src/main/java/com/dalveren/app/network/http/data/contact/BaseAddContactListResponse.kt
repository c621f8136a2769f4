package com.dalveren.app.network.http.data.contact

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.friendcommon.external.module.ShopeeContactInfo
import com.google.gson.annotations.SerializedName

/**
 * The answer to a contact upload: the contacts the server skipped and the uploaded contacts it
 * matched to users. JSON names are guesses.
 */
class BaseAddContactListResponse(
    @SerializedName("data")
    val data: AddContactListData?,
) : BaseResponse() {

    class AddContactListData(
        @SerializedName("skipped_contacts")
        val skippedContacts: List<SkippedContact>?,
        @SerializedName("contacts")
        val shopeeContacts: List<ShopeeContactInfo>?,
    )
}
