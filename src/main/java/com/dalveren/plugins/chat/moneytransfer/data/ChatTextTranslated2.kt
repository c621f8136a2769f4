/*
 * One Gson-mapped translation of a display text, tagged with its language and source.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ChatTextTranslated2(
        @SerializedName("text")
        var text: String?,
        @SerializedName("language")
        var language: String?,
        @SerializedName("source")
        var source: String?
) {
    /**
     * Replaces the generated data-class string with a fixed label and the three fields.
     */
    override fun toString(): String = "ChatTextTranslated(text=$text, language=$language, source=$source)"
}
