package com.dalveren.app.network.http.data.contact

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.friendcommon.external.module.ShopeeContactInfo
import com.google.gson.annotations.SerializedName

/**
 * The phone contacts matched (user id set) or unmatched (user id 0) since the last sync, and the
 * time to sync from next. JSON names are guesses.
 */
class GetUpdatedContactListResponse(
    @SerializedName("data")
    val data: UpdatedContactListData?,
) : BaseResponse() {

    class UpdatedContactListData(
        @SerializedName("last_sync_time")
        val lastSyncTime: Int?,
        @SerializedName("contacts")
        val shopeeContacts: List<ShopeeContactInfo>?,
    )
}
