/*
 * Event payload carrying one chat message that has just arrived.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

data class SAChatArriveWithDataResult(val chatMessage: ChatMessage)
