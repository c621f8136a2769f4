package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.util.EventBus

/**
 * The events of a chat message resend: the message was saved as sending and its send job queued
 * (the chat page reloads its messages, as after any stored change), or the local image or video
 * could not be sent.
 */
class MessageEventHub private constructor() {
    val messageQueued = EventBus.Dispatcher("CHAT_MESSAGE_UPDATED")
    val imageSendFailed = EventBus.Dispatcher("CHAT_LOCAL_IMAGE_SEND_FAIL")
    val videoNotFound = EventBus.Dispatcher("CHAT_LOCAL_VIDEO_SEND_FAIL")

    companion object {
        private val hub = MessageEventHub()

        @JvmStatic
        fun get(): MessageEventHub = hub
    }
}
