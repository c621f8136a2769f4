package com.dalveren.friendcommon.phonecontact.net.bean

import com.google.gson.annotations.SerializedName

/**
 * Hides (or shows) the user from the friends found through their contacts.
 */
data class SetHideFromContactRequest(
    @SerializedName("hide_from_contact")
    val isHideFromContact: Boolean
)
