/*
 * Result data for the username edit page, tied to PopData2 through a fixed route string with null
 * as its second argument.
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName

/**
 * The status is required, and username may be null.
 */
class EditUsernamePopData(
    @SerializedName("status") val status: String,
    @SerializedName("username") val username: String?
) : PopData2("n/PLUGIN_EDIT_USERNAME_PAGE", null)
