package com.dalveren.app.ui.chat.cell

import android.text.style.ClickableSpan
import android.view.View

/**
 * ClickableSpan for forwarding broadcast mute settings' clicks
 *
 * Does nothing else.
 *
 */
class BroadcastNoticeSpan(private val broadcastNoticeView: BroadcastNoticeView, string1: String, string2: String) :
    ClickableSpan() {
    /**
     * A tap anywhere in the spanned range fires linkClick on the view's event bus.
     */
    override fun onClick(widget: View) {
        broadcastNoticeView.uiEventBus.events().linkClick.send()
    }
}
