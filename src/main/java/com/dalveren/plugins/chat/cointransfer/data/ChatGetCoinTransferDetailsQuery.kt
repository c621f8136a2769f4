/*
 * Carries one message id, sent as a string, for a coin transfer lookup.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsQuery(
    @SerializedName("message_id") val messageId: String
)
