/*
 * Holds a tab name, badge texts for each language from display_text, and a fallback default_text,
 * all mapped by Gson.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class AvatarText(
    @SerializedName("tab_name")
    val tabName: String = "",
    @SerializedName("display_text")
    val avatarBadge: List<AvatarTextLanguage> = emptyList(),
    @SerializedName("default_text")
    val defaultAvatarBadge: String = ""
)
