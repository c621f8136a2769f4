/*
 * Request body for both clipboard bridges; a missing "text" key leaves text null, which both
 * reject.
 */
package com.dalveren.addon.clipboard.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ClipboardRequest(

    @SerializedName("text")
    val text: String? = null

) : Jsonable()
