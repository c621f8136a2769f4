/*
 * Gson model for a settings reply that carries three visibility flags and extends Jsonable.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class GetSettingResponse(
    @SerializedName("contactGuideVisible")
    val contactGuideVisible: Boolean,
    @SerializedName("fbGuideVisible")
    val fbGuideVisible: Boolean,
    @SerializedName("mergeTwoWaysNotifyVisible")
    val isTwoWaysFollowFriendsVisible: Boolean
) : Jsonable()
