/*
 * Dialog callback for the delete-message confirmation. It records the user's choice with
 * ChatTracker and, only on the delete action, posts the message for deletion.
 */
package com.dalveren.app.ui.chat.cell

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.dialog.DialogCallback

class DeleteMessageConfirm(private val message: ChatMessage) : DialogCallback {

    /**
     * Only tracks a "cancel" click; no deletion is posted from this path.
     */
    override fun onConfirm() {
        ChatTracker.sendChatWindowClick("click", "delete_confirmation_popup",
                "cancel", ChatTracker.buildMessageData(message))
    }

    override fun onAction() {
        ChatTracker.sendChatWindowClick("click", "delete_confirmation_popup",
                "delete", ChatTracker.buildSendTimeMessageData(message))
        // Posted after tracking on the network bus under the CHAT_MSG_DELETE key, with the message
        // wrapped in a BusEvent.
        EventBus.post("CHAT_MSG_DELETE", BusEvent(message), EventBus.BusType.NETWORK_BUS)
    }
}
