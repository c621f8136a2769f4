/*
 * Gson model holding a text with language, source and source-language strings, each defaulting to
 * null when absent.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class RetryTranslatedText(
    @SerializedName("text")
    val text: String? = null,

    @SerializedName("language")
    val language: String? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("source_language")
    val sourceLang: String? = null
)
