package com.dalveren.app.data.viewmodel.chat

/**
 * The date line put before the first message of each day; it shows the date of its [time]. As a
 * system message of type 109 it is drawn by the date header cell.
 */
class ChatDateHeaderMessage : ChatMessage() {
    init {
        type = 109
        isSystemMessage = true
    }
}
