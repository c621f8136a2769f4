/*
 * Result data for the bio edit page, tied to PopData2 through a fixed route string with null as
 * its second argument.
 */
package com.dalveren.plugins.accountfacade.data.popdata

import com.google.gson.annotations.SerializedName

/**
 * Gson maps status, message and method by the same names, and only message may be null.
 */
class EditBioPopData(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("method") val method: String
) : PopData2("n/PLUGIN_EDIT_BIO_PAGE", null)
