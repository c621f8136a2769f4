/*
 * Gson model for a privacy-settings reply that maps two snake_case JSON flags onto camelCase
 * Boolean properties.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class GetFriendsPrivacySettingsResponse(
    @SerializedName("auto_add_fb_friend")
    val addFBFriend: Boolean,
    @SerializedName("auto_add_contact_friend")
    val addContactFriend: Boolean
)
