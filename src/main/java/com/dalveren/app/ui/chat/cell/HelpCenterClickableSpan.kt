package com.dalveren.app.ui.chat.cell

import android.text.style.ClickableSpan
import android.view.View

/**
 * The help-center words of the "chat has ended" notice: a tap opens the help centre through the
 * notice view's injected navigator. The texts are the notice's two parts, as the view joined them.
 */
class HelpCenterClickableSpan(
    private val view: ChatEndedNotificationView,
    val primaryText: String,
    val helpCenterText: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        view.navigator.openHelpCenter("BIZ_CHAT")
    }
}
