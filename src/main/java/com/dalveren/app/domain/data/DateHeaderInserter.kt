/*
 * Rebuilds a message list in place with a date header message placed beside each run of messages
 * that share a sending date.
 */
package com.dalveren.app.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage

class DateHeaderInserter {
    fun insertDateHeaders(list: MutableList<ChatMessage>) {
        if (list.isEmpty()) {
            return
        }

        var curDate: String? = null

        val messagesWithHeaders: MutableList<ChatMessage> = ArrayList()

        // Walks from the last index down, emits a header before a message whose date differs from
        // the previous non-null date, then reverses the result. For example, [A(d1), B(d1), C(d2)]
        // becomes [A, B, header(d1, B.time), C, header(d2, C.time)]. Null dates add no header and
        // leave curDate unchanged.
        for (i in list.indices.reversed()) {
            val message = list[i]

            val sendingDate = message.sendingDate

            if (sendingDate != null && sendingDate != curDate) {
                curDate = sendingDate
                val dateHeader: ChatMessage = ChatDateHeaderMessage()
                dateHeader.generatedId = "date_header_" + message.time
                dateHeader.time = message.time
                messagesWithHeaders.add(dateHeader)
            }

            messagesWithHeaders.add(message)
        }

        messagesWithHeaders.reverse()
        list.clear()
        list.addAll(messagesWithHeaders)
    }
}
