package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

data class GetUserPhoneResponse(
    @SerializedName("phone")
    val phone: String?
)
