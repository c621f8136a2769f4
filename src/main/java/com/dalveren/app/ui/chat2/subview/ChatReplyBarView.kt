/*
 * Shows the bar for a message being replied to and turns taps into UI-bus events: the close icon
 * posts CLOSED_REPLY and logs a tracking click, and a tap on the bar posts
 * REPLY_JUMP_TO_ORIGINAL_MSG with the message id.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.ar.R

class ChatReplyBarView constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var message: ChatMessage? = null
    var quoteMsg: DBChatMessage? = null

    init {
        inflate(context, R.layout.chat_reply_bar_view, this)
        findViewById<View>(R.id.iv_close).setOnClickListener {
            EventBus.post("CLOSED_REPLY", null, EventBus.BusType.UI_BUS)
            // Tracking is skipped when no message is set, but the close event above is posted
            // regardless.
            message?.let { msg ->
                ChatTracker.sendChatWindowClick("click",
                        targetType = "replied_message_bar_close_button",
                        data = ChatTracker.buildSenderMessageData(msg))
            }
        }
        setOnClickListener {
            message?.let {
                EventBus.post("REPLY_JUMP_TO_ORIGINAL_MSG", BusEvent(it.messageId), EventBus.BusType.UI_BUS)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any hide, INVISIBLE or GONE, drops both references, so message must be set again after
        // the bar is shown or the jump tap does nothing.
        if (visibility != View.VISIBLE) {
            message = null
            quoteMsg = null
        }
    }
}
