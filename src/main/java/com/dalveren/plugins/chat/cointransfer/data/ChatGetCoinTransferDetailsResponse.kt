/*
 * Holds the batched response; results is null when the server sends none.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsResponse(
    @SerializedName("results") var results: List<ChatGetCoinTransferDetailsResult>? = null
)
