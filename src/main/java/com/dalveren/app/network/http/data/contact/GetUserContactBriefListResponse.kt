package com.dalveren.app.network.http.data.contact

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** A page of contact briefs and the total count of the list. JSON names are guesses. */
class GetUserContactBriefListResponse(
    @SerializedName("data")
    val data: ContactBriefListData?,
) : BaseResponse() {

    class ContactBriefListData(
        @SerializedName("contacts")
        val contacts: List<ContactBrief>?,
        @SerializedName("total_count")
        val totalCount: Int?,
    )

    class ContactBrief(
        @SerializedName("userid")
        val userId: Long?,
        @SerializedName("shopid")
        val shopId: Long?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("portrait")
        val portrait: String?,
        @SerializedName("contact_name")
        val contactName: String?,
        @SerializedName("followed")
        val followed: Boolean?,
    )
}
