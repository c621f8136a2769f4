/*
 * Shows exactly one of two buttons on a base chat item. After the base bind runs, broadcastBlocked
 * true shows the report button and hides the add button, and false does the reverse.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.ar.R

open class ChatAddReportItemView(context: Context) : BaseChatItemView(context, null, 0) {

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        if (broadcastBlocked) {
            findViewById<TextView>(R.id.add_button).visibility = View.GONE
            findViewById<TextView>(R.id.report_button).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.add_button).visibility = View.VISIBLE
            findViewById<TextView>(R.id.report_button).visibility = View.GONE
        }
    }
}
