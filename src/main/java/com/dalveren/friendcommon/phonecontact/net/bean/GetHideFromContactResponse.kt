package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

data class GetHideFromContactResponse(
    @SerializedName("hide_from_contact")
    val hideFromContact: Boolean?
)
