/*
 * Pairs one lookup's error outcome with its transaction details; either may be absent.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusResult(
        @SerializedName("result")
        var result: ResultCommon?,
        @SerializedName("details")
        var details: TransactionStatusDetails?
)
