/*
 * Wraps the per-message queries as the body of one batched details request.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsRequest(
    @SerializedName("query") val query: List<ChatGetCoinTransferDetailsQuery>
)
