/*
 * Wraps a single ChatMsgData value in one holder object.
 */
package com.dalveren.plugins.chatinterface.offer.api

class ChatMessageHolder(
    val chatMsg: ChatMsgData
)
