/*
 * Gson payload of settings to change, with each flag a nullable Boolean so that, under Gson's
 * default settings, a null flag is left out of the JSON.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class UpdateSettingDetail(
    @SerializedName("invisibleToFriends")
    val invisibleToFriends: Boolean?,
    @SerializedName("contactGuideVisible")
    val contactGuideVisible: Boolean?,
    @SerializedName("fbGuideVisible")
    val fbGuideVisible: Boolean?,
    @SerializedName("mergeTwoWaysNotifyVisible")
    val mergeTwoWaysNotifyVisible: Boolean?
)
