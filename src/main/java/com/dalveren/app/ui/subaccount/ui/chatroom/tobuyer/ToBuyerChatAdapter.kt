/*
 * Chat message adapter that records in boundPositions each adapter position bound so far, marking
 * it after the base binding finishes; rebinding a position just writes true again.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ViewTypeAdapter
import com.dalveren.app.ui.chat2.ChatPageView

class ToBuyerChatAdapter(renderer: ViewTypeAdapter<ChatMessage>) : ChatPageView.ChatMessageAdapter(renderer) {

    val boundPositions = HashMap<Int, Boolean>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        boundPositions[position] = true
    }
}
