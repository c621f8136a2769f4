/*
 * Shop and user IDs plus the forChatbot flag, compared by value.
 */
package com.dalveren.app.web.protocol

data class ChatOrderSelectionData(val shopId: Long, val userId: Long, val forChatbot: Boolean)
