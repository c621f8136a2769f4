/*
 * Decodes a stored FAQ feedback prompt and replaces the base view model with a
 * ChatFeedbackPromptMessage. The new message holds whether feedback was sent, the question, shop
 * and user ids, and the pass-through data. It is labelled with a fixed string.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt

class FaqFeedbackPromptParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        var viewModel = dbObject.createChatMessage()
        viewModel.type = dbObject.type
        try {
            val chatFaqFeedbackPrompt = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqFeedbackPrompt::class.java
            )
            // Missing fields fall back through AppKitTools to false or zero. pass_through_data is
            // passed on as decoded.
            val faqFeedbackPromptMessage = ChatFeedbackPromptMessage(
                AppKitTools.getBooleanOrFalse(chatFaqFeedbackPrompt.feedback_sent),
                AppKitTools.getLongOrZero(chatFaqFeedbackPrompt.question_id),
                AppKitTools.getLongOrZero(chatFaqFeedbackPrompt.shopid),
                AppKitTools.getLongOrZero(chatFaqFeedbackPrompt.userid),
                chatFaqFeedbackPrompt.pass_through_data
            )
            faqFeedbackPromptMessage.type = dbObject.type
            faqFeedbackPromptMessage.text = AppKitTools.getString(R.string.sp_chat_msg_faq_answer_helpful)
            // Reached only after decoding and building succeed. Any exception returns the base
            // view model, already typed, marked unsupported.
            viewModel = faqFeedbackPromptMessage
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
