/*
 * Holds biz and conversation ids plus message ids, defaulting to zeros and an empty list.
 */
package com.dalveren.app.web.protocol

data class SAToBuyerChatHistoryData(val bizId: Int = 0, val convId: Long = 0, val historyMessageIds: List<Long> = emptyList())
