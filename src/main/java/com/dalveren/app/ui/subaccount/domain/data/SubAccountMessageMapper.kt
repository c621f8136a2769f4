/*
 * Turns stored sub-account chat rows into ChatMessage view-models. mapToChatMessage first checks
 * the row type against a caller-given blacklist, which yields a "not supported" placeholder of
 * type 112. Otherwise it tries a parser chosen by type, then the chat SDK module for types
 * 1001–1999, and finally a generic unsupported message of type 10000. Fields common to every
 * message are then copied from the row, and deleted messages are recast as type 111. The type
 * lists at the top serve as blacklists; the default, allTypes, blocks every listed type.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.BotRequestTextParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.BundleMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatImageMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqCategoryChoiceParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqCategoryListParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqFeedbackParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqFeedbackPromptParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqQuestionListParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqQuestionParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqTypeChoiceParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FixedTextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.LiveAgentMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.LiveAgentPromptMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.NewFaqParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.NotificationMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OfferMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OrderLinkParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OrderMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ProductMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.StickerMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.WebViewMessageParser
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.squareup.wire.Message

object SubAccountMessageMapper {
    val sdkTypes1061And1001 = listOf(1061, 1001)

    val sdkTypes1021To1023 = listOf(
        1021, 1022, 1023
    )

    val sdkTypes1051And1052 = listOf(1051, 1052)

    /**
     * FAQ types 10–16 plus chatbot types 2001–2007, fourteen in all.
     */
    val faqAndBotTypes = listOf(10, 11, 12, 13, 14, 15, 16) + listOf(
        2001,
        2002,
        2003,
        2004,
        2005,
        2006,
        2007
    )
    /**
     * Default blacklist: with it, FAQ and bot rows get the placeholder even though parsers exist
     * for them.
     */
    val allTypes = sdkTypes1021To1023 + sdkTypes1051And1052 + faqAndBotTypes + sdkTypes1061And1001
    /**
     * Leaves out FAQ and bot types; MissingMsgContentProcessor passes it so history previews still
     * parse FAQ and bot rows.
     */
    val sdkTypes = sdkTypes1021To1023 + sdkTypes1051And1052 + sdkTypes1061And1001

    /**
     * Filled once when the object initializes. Types 2 and 4 get separate ProductMessageParser
     * instances. A type with no entry, such as 7, falls through to SDK parsing and then to the
     * unsupported message.
     */
    private val parsers = HashMap<Int, ChatMessageParser>().apply {
        this[0] = TextMessageParser()
        this[1] = ChatImageMessageParser()
        this[3] = OfferMessageParser()

        this[2] = ProductMessageParser()
        this[4] = ProductMessageParser()
        this[5] = OrderMessageParser()
        this[6] = StickerMessageParser()
        this[8] = WebViewMessageParser()

        // Faq
        this[10] = FaqParser()
        this[11] = FaqQuestionParser()
        this[12] = FaqFeedbackPromptParser()
        this[13] = FaqFeedbackParser()
        this[14] =
            FixedTextMessageParser(BBAppResource.string(R.string.sp_chat_msg_faq_unsupported))

        // Live chat
        this[15] = LiveAgentPromptMessageParser()
        this[16] = LiveAgentMessageParser()

        // Chatbot
        this[2001] = NewFaqParser()
        this[2002] =
            FaqCategoryChoiceParser()
        this[2003] =
            FaqQuestionListParser()
        this[2004] = FaqTypeChoiceParser()
        this[2005] =
            FaqCategoryListParser()
        this[2006] = BotRequestTextParser()
        this[2007] = OrderLinkParser()
        this[17] = BundleMessageParser()

        this[18] = VideoMessageParser()
        this[9] = NotificationMessageParser()
    }

    @JvmStatic
    fun mapToChatMessage(
        dbObject: SAToBuyerChatMessage,
        blackListedType: List<Int> = allTypes,
    ): ChatMessage {
        // The blacklist is checked before any parser lookup, so a blacklisted type never reaches
        // its registered parser.
        val message: ChatMessage = if (blackListedType.contains(
                dbObject.type
            )
        ) {
            ChatMessage().apply {
                this.text = BBAppResource.string(R.string.sp_label_chat_msg_is_not_supported)
                this.type = 112
            }
        } else {
            // A missing parser or a null result falls back to SDK parsing; if that also returns
            // null, a generic unsupported message is built.
            parsers[dbObject.type]?.parse(dbObject) ?: parseSdkMessage(dbObject)
            ?: buildUnsupportedMessage(dbObject)
        }
        // The body is built first; these copies then set the shared fields whichever path produced
        // it.
        message.messageId = dbObject.messageId
        message.convId = dbObject.convId
        message.bizId = dbObject.bizId
        message.isRemote = dbObject.isReceiver
        message.fromUserId = dbObject.fromUser
        message.time = dbObject.timestamp
        message.sendStatus = dbObject.status
        message.generatedId = dbObject.id.toString()
        message.requestId = dbObject.requestId
        // Negative values are clamped, e.g. -1 becomes 0; scamOption below gets the same
        // treatment.
        message.opt = dbObject.opt.coerceAtLeast(0)
        message.customPreviewText = dbObject.customPreviewText
        message.toUserId = dbObject.toUser
        message.orderId = dbObject.orderId
        message.shopId = dbObject.shopId
        message.itemId = dbObject.itemId
        message.modelId = dbObject.modelId
        message.textContent = dbObject.textContent
        message.msgSrc = dbObject.msgSrc
        message.crmActivityId = dbObject.crmActivityId
        message.scamOption = dbObject.scamOption.coerceAtLeast(0)
        // Checked only after all fields are copied. Any deleted message becomes type 111, and its
        // hint keeps an unformatted %1$s argument.
        if (message.isDeleted) {
            message.type = 111
            message.hintText = "%1\$s: " + BBAppResource.string(R.string.sp_delete_message_by_other)
        }
        return message
    }

    /**
     * Returns null rather than throwing, so the caller can fall back; any exception inside the try
     * is swallowed.
     */
    private fun parseSdkMessage(dbObject: SAToBuyerChatMessage): ChatMessage? {
        val msgType = dbObject.type
        if (msgType !in 1001..1999) return null

        try {
            // Get proto message
            val chatModule = ChatModule.getInstance()
            // A type with no registered item or handler yields null.
            val item = chatModule.chatRegister.get(msgType) ?: return null
            val handler: ChatModuleHandler = item.handler ?: return null
            val protoMessage: Message = handler.parseMessage(dbObject.content)

            // Build sdk message
            val sdkMessage = SdkMessage().apply {
                this.message = protoMessage
            }

            // Outgoing is the inverse of isReceiver, as used for isRemote in mapToChatMessage.
            val isOutGoing = !dbObject.isReceiver
            // Looked up by the row's convId; if none is found, the sender holder below receives
            // null.
            val chatInfo = ShopeeApplication.get().appSession.conversationInfoStore
                .getChatInfos(listOf(dbObject.convId)).firstOrNull()

            // Handlers of this kind also take the sender's info for the preview text
            val previewText = if (handler is SdkSenderTextHandler) {
                handler.getPreviewText(
                    protoMessage, isOutGoing, SdkSenderHolder(chatInfo?.let {
                        // The sender info carries only the conversation's userId and userName.
                        SdkUserInfo.Builder().apply {
                            userId = it.userId
                            username = it.userName
                        }.build()
                    })
                )
            } else {
                handler.getPreviewText(protoMessage, isOutGoing)
            }

            // Type 1051 also carries the conversation's hide time
            if (msgType == 1051) {
                val conversationInfo = ShopeeApplication.get().appSession.conversationInfoStore2
                    .findByConversationId(dbObject.convId)
                // Stays null when no conversation record exists.
                sdkMessage.extraData = conversationInfo?.maxOptionHideTime
            }

            // The row's type is kept, and the preview text serves as both text and hint.
            return ChatSdkMessage().apply {
                this.sdkMessage = sdkMessage
                this.type = dbObject.type
                this.text = previewText
                this.hintText = previewText
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Gives a message of type 10000 whose text depends on the device language.
     */
    private fun buildUnsupportedMessage(dbObject: SAToBuyerChatMessage): ChatMessage {
        val message = ChatMessage()

        val language = ShopeeApplication.get().component.deviceStore().language
        // The optional unsupportedInfo bytes are decoded with Wire as ChatGeneralText; decode
        // failures are ignored, so the text comes from whatever was set, if anything.
        dbObject.unsupportedInfo?.let { byteArray ->
            try {
                message.setUnsupportedText(NetworkProvider.wire.parseFrom(
                    byteArray, 0, byteArray.size, ChatGeneralText::class.java
                ))
            } catch (e: Exception) {
            }
        }
        message.text = message.getUnsupportedText(language)
        message.type = 10000
        return message
    }
}
