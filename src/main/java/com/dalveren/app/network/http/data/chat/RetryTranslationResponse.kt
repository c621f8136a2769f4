package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class RetryTranslationResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("content")
        val content: Content?
    )

    /** The message's original text, and its text in each language the server translated it to. */
    data class Content(
        @SerializedName("text")
        val text: String?,
        @SerializedName("translated_text")
        val translatedText: List<RetryTranslatedText>?
    )
}
