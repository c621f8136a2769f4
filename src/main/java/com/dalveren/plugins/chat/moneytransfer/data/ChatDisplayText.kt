/*
 * Gson-mapped display text: a plain text value plus optional per-language translations.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ChatDisplayText(
        @SerializedName("text")
        var text: String?,
        @SerializedName("translated_text")
        var translatedText: List<ChatTextTranslated2>?
)
