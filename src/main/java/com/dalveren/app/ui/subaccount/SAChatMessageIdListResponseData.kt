/*
 * Plain value holder pairing a request id and cursor message id with the matching list of message
 * ids.
 */
package com.dalveren.app.ui.subaccount

data class SAChatMessageIdListResponseData(
    val bizId: Int,
    val requestId: String,
    val cursorMessageId: Long,
    val chronological: Boolean,
    val around: Boolean,
    val messageIds: List<Long>,
)
