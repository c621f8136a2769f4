package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The FAQ bot's session of a conversation (GetFaqSessionInteractor hands data on as its result). */
data class GetFaqSessionResponse(
    @SerializedName("data")
    val data: ChatFaqSessionInfo?
) : BaseResponse() {

    /** Passed on whole through the faqSessionLoaded event; no caller reads a field of it. */
    class ChatFaqSessionInfo
}
