/*
 * Result data for the nickname edit page, tied to PopData2 through a fixed route string with null
 * as its second argument.
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName

/**
 * The status is required, and newNickname may be null.
 */
class EditNicknamePopData(
    @SerializedName("status") val status: String,
    @SerializedName("newNickname") val newNickname: String?
) : PopData2("n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE", null)
