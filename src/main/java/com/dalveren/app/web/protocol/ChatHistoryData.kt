/*
 * History message IDs may be null; the other two IDs default to 0.
 */
package com.dalveren.app.web.protocol

data class ChatHistoryData(
        val historyMessageIds: List<Long>?,
        val toUserId: Long = 0,
        val convId: Long = 0
)
