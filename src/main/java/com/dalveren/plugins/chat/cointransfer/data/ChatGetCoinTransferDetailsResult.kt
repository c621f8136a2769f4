/*
 * Pairs a message id with its coin transfer details and a common result block, and tells whether
 * the entry can be used.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ResultCommon

data class ChatGetCoinTransferDetailsResult(
    @SerializedName("result") var result: ResultCommon?,
    @SerializedName("message_id") var messageId: String? = null,
    @SerializedName("details") var details: ChatGetCoinTransferDetails?
) {

    /**
     * Needs a message id, a transaction id and display text; the result block is not checked.
     */
    fun isValid(): Boolean {
        return messageId != null && details?.transactionId != null && details?.transactionStatusDisplayText != null
    }
}
