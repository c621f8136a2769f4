/*
 * Gson request pairing a target URL with CookieParams; both default to null.
 */
package com.dalveren.addon.cookies.proto

import com.google.gson.annotations.SerializedName

data class SetCookiesRequest(
    @SerializedName("url")
    var url: String? = null,

    @SerializedName("cookie")
    var cookie: CookieParams? = null
)
