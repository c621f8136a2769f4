package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/**
 * Each setting is "ON" or "OFF"; a null one is left unchanged.
 */
data class SetPrivacySettingRequest(
    @SerializedName("private_phone")
    val privatePhone: String?,
    @SerializedName("private_social_status")
    val privateSocialStatus: String?
)
