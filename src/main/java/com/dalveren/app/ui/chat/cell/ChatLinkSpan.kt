/*
 * A clickable text span whose tap posts chatLinkClicked through the host view's UI event bus.
 */
package com.dalveren.app.ui.chat.cell

import android.text.style.ClickableSpan
import android.view.View

class ChatLinkSpan(private val host: ChatEndedNotificationView, url: String, content: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        host.uiEventBus.events().chatLinkClicked.post()
    }
}
