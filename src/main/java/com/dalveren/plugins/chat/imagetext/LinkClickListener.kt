package com.dalveren.plugins.chat.imagetext

import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.SdkMessage

/**
 * Opens a link clicked in the caption of an image-with-text message, the same way as the
 * message's "go to link" option.
 */
class LinkClickListener(
    private val view: ImageTextCellView,
    private val info: ChatImageWithTextInfo,
    private val message: SdkMessage
) : (String) -> Unit {
    override fun invoke(url: String) {
        ChatMessageActions.openUrl(view.context, url, message.fromMe)
    }
}
