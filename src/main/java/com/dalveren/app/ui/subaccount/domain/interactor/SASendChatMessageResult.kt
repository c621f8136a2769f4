package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.network.http.data.BaseResponse

/**
 * The outcome of clearing a sub-account conversation: the server's response and the cleared
 * conversation on success, or an [error] code (400) when the call or a store failed.
 */
class SASendChatMessageResult(
    val response: BaseResponse? = null,
    val error: Int = 0,
    val conversationId: String = "",
    val messageId: String? = null,
    val bizId: Int = 0
) {
    fun isSuccess(): Boolean = error == 0 && response?.isSuccess == true
}
