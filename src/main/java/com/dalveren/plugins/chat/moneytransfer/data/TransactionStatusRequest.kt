/*
 * Gson request body listing the message ids whose transaction status is queried.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusRequest(
        @SerializedName("query") val query: List<MessageId>
)
