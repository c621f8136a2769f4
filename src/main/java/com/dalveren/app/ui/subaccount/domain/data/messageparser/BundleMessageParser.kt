/*
 * Decodes a stored bundle record. For bundle type 1, it replaces the base view model with a FAQ
 * history message built from the bundle's message ids and labelled with a fixed string. Other
 * bundle types and decoding failures return the base view model marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage

class BundleMessageParser : ChatMessageParser {

    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        var viewModel = dbObject.createChatMessage()
        // Set before decoding, so the type survives even when the message ends up marked
        // unsupported.
        viewModel.type = dbObject.type
        try {
            val chatBundle = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatBundleMessage::class.java
            )
            val bundleType = chatBundle.type
            // Bundle type 1 carries FAQ history message ids; any other type is unsupported
            when (bundleType) {
                1 -> {
                    val faqHistoryMessage = ChatFaqHistoryMessage(chatBundle.message_ids)
                    faqHistoryMessage.type = dbObject.type
                    faqHistoryMessage.text = AppKitTools.getString(R.string.sp_faq_history)
                    // Swapping viewModel here makes the returned object the history message rather
                    // than the one from createChatMessage.
                    faqHistoryMessage.also {
                        viewModel = it
                    }
                }
                else -> {
                    AppUtils.setUnsupportedMessage(viewModel)
                }
            }
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
