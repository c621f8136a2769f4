/*
 * Gson request naming the URL whose cookies are wanted; url defaults to null.
 */
package com.dalveren.addon.cookies.proto

import com.google.gson.annotations.SerializedName

data class GetCookiesRequest(
    @SerializedName("url")
    var url: String? = null
)
