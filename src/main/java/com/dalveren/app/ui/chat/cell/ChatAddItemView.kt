/*
 * Shows the add button on a base chat item only when broadcastBlocked is false and hides it
 * otherwise; the base bind runs on the message before the flag is read.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.ar.R

open class ChatAddItemView(context: Context) : BaseChatItemView(context, null, 0) {

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        if (broadcastBlocked) {
            findViewById<TextView>(R.id.add_button).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.add_button).visibility = View.VISIBLE
        }
    }
}
