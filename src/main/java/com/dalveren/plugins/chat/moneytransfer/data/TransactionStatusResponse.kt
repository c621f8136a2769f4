/*
 * Gson response holding the per-message status results; the list itself may be null.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusResponse(
        @SerializedName("results")
        var results: List<TransactionStatusResult>?
)
