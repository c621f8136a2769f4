package com.dalveren.app.ui.chat2.subview

import android.view.View
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus

/**
 * A tap on the quote inside a message asks the chat to scroll to the quoted message, as a tap on
 * the reply bar does. It does nothing while the quote has no message.
 */
class QuoteClickListener(private val quoteView: ChatQuoteMessageView) : View.OnClickListener {

    override fun onClick(v: View) {
        quoteView.quoteInfo?.let {
            EventBus.post("REPLY_JUMP_TO_ORIGINAL_MSG", BusEvent(it.messageId), EventBus.BusType.UI_BUS)
        }
    }
}
