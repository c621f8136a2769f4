/*
 * Gson maps plain string fields from the red dot's context object into this class. Each Kotlin
 * default is an empty string, so RedDotContext() builds an all-blank context.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class RedDotContext(
    @SerializedName("avatar_uid")
    val avatarUid: String = "",
    @SerializedName("avatar_post_id")
    val avatarPostId: String = "",
    @SerializedName("avatar_post_ident")
    val avatarPostIdent: String = "",
    @SerializedName("reddot_identifier")
    val redDotIdentifier: String = "",
    @SerializedName("avatar_version")
    val avatarVersion: String = "",
    @SerializedName("avatar_source")
    val avatarSource: String = ""
)
