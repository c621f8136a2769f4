package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * The linked Google account and its YouTube token; all null means nothing is linked.
 */
data class YoutubeAccountInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("token")
    val token: String?
) : Jsonable()
