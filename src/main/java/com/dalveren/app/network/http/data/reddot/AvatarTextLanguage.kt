/*
 * One language key and its text, listed inside AvatarText's badge list.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class AvatarTextLanguage(
    @SerializedName("lang")
    val lan: String,
    @SerializedName("value")
    val value: String,
)
