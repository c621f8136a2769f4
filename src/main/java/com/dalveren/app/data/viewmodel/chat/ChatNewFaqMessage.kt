/*
 * Turns a remote ChatMsgNewFaq into a chat message whose choices are ChatFaqEntry pairs of display
 * text and a ready-built protocol message. Category and other-FAQ-type choices go into entries,
 * and intents go into chatBotEntries. One running counter numbers every pass-through payload
 * across all three lists. The opening text becomes the message text, and equality compares both
 * lists.
 */
package com.dalveren.app.data.viewmodel.chat

import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.ui.chat2.utils.MessageJsonBuilder
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice
import com.dalveren.protocol.shop.ChatMsgNewFaq
import com.squareup.wire.Message
import okio.ByteString
import org.json.JSONObject

class ChatNewFaqMessage(remoteData: ChatMsgNewFaq) : ChatMessage() {

    val entries = arrayListOf<ChatFaqEntry>()
    val chatBotEntries = arrayListOf<ChatFaqEntry>()

    init {
        // Shared by all three loops in order, so two categories get 0 and 1 and the first FAQ type
        // then gets 2.
        var rId = 0

        // A null list is skipped, leaving no entries from it.
        remoteData.categories?.forEach { category ->
            val passThroughData =
                MessageJsonBuilder.buildLocationPayload(
                    null,
                    rId++,
                    false,
                    category.title,
                    true
                )
            val faqEntry = ChatMsgFaqCategoryChoice.Builder()
                .user_id(remoteData.user_id)
                .shop_id(remoteData.shop_id)
                .faq_id(remoteData.faq_id)
                .category_id(category.category_id)
                .text(category.title)
                .pass_through_data(passThroughData)
                .build()
            entries.add(ChatFaqEntry(faqEntry.text, faqEntry))
        }

        remoteData.other_faq_types?.forEach { type ->
            val translation = ChatUtils.findTranslatedText(type.type_translation)
            val passThroughData =
                MessageJsonBuilder.buildLocationPayload(
                    null,
                    rId++,
                    false,
                    translation,
                    true
                )
            val faqEntry = ChatMsgFaqTypeChoice.Builder()
                .user_id(remoteData.user_id)
                .shop_id(remoteData.shop_id)
                .faq_id(remoteData.faq_id)
                .type_id(type.type_id?.toLong())
                .text(type.type_translation)
                .pass_through_data(passThroughData)
                .build()
            // The display text is the translated string, while the built message's text field
            // keeps the raw type_translation.
            entries.add(ChatFaqEntry(translation, faqEntry))
        }

        // Each intent becomes a bot request whose data bytes are a JSON object holding the intent
        // id, its text and a fixed source of 1.
        remoteData.intent?.forEach { intent ->
            val data =
                ByteString.of(*JSONObject().apply {
                    put("intent_id", intent.intent_id.toLong())
                    put("text", intent.text)
                    put("source", 1)
                }.toString().toByteArray())
            // Unlike the other loops, this passes the intent's own pass_through_data and true as
            // the third argument.
            val passThroughData = MessageJsonBuilder.buildLocationPayload(
                intent.pass_through_data,
                rId++,
                true,
                intent.text,
                true
            )
            val faqEntry = ChatMsgFaqBotRequestTextMessage.Builder()
                .interaction_type(1002)
                .text(intent.text)
                .data(data)
                .pass_through_data(passThroughData)
                .build()
            chatBotEntries.add(ChatFaqEntry(intent.text, faqEntry))
        }


        text = remoteData.opening
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatNewFaqMessage

        if (entries != other.entries) return false
        if (chatBotEntries != other.chatBotEntries) return false

        return true
    }

    override fun hashCode(): Int {
        // Only the two lists feed the hash, so messages that equals accepts always hash alike.
        var result = entries.hashCode()
        result = 31 * result + chatBotEntries.hashCode()
        return result
    }

    /**
     * Data class, so entries compare by both text and message.
     */
    data class ChatFaqEntry(val text: String, val data: Message)
}
