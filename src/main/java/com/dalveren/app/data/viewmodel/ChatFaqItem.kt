/*
 * Pairs a Wire message, a type and optional FAQ info; requestId sits outside equals and
 * regenerates on copy.
 */
package com.dalveren.app.data.viewmodel

import com.dalveren.app.network.RequestId
import com.dalveren.protocol.action.FaqInfo
import com.squareup.wire.Message

data class ChatFaqItem(
    val message: Message,
    val type: Int,
    val faqInfo: FaqInfo?
) {
    val requestId: String = RequestId().valueString
}
