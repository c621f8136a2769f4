/*
 * Turns a stored biz chat message row into a view-model ChatMessage for display. Type 0 content is
 * decoded as ChatTextInfo, and type 1 as ChatImageInfo into a ChatImageMessage. Any other type
 * goes to a parser from subparsers or, if none is registered, is shown through its unsupported
 * text. Any failure along the way gives the message type 10000. After the type branch, shared
 * fields such as ids, sender, time, status and unsupported text are copied onto whichever message
 * object was built, and the final type is written last.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.domain.data.subparser.BizChatNotificationParser
import com.dalveren.app.domain.data.subparser.SubParser
import com.dalveren.app.domain.data.subparser.SubParser.SubParserProvider
import com.dalveren.app.network.NetworkProvider
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatTextInfo

object BizChatMessageConverter {

    // Parsers for message types that are not decoded inline, keyed by message type
    @JvmField
    val subparsers = HashMap<Int, SubParserProvider<DBBizChatMessage>>().apply {
        put(
            9,
            object : SubParserProvider<DBBizChatMessage> {
                // Only type 9 is registered here, and each call to create returns a new
                // BizChatNotificationParser, so conversions never share a parser instance.
                override fun create(): SubParser<DBBizChatMessage> {
                    return BizChatNotificationParser()
                }
            }
        )
    }

    @JvmStatic
    fun toChatMessage(dbObject: DBBizChatMessage): ChatMessage {
        var result = ChatMessage()
        val component = ShopeeApplication.get().component
        val participantStore = component.bizChatParticipantStore
        // Held in a variable because a subparser may replace it and a failure forces it to 10000
        // further down.
        var type = dbObject.type
        // Each branch that cannot decode the content clears this, so the type is overridden at the
        // end.
        var handled = true
        when (dbObject.type) {
            0 -> { // text message
                try {
                    val textInfo: ChatTextInfo = NetworkProvider.wire.parseFrom(
                        dbObject.content,
                        0, dbObject.content.size,
                        ChatTextInfo::class.java
                    )
                    result.text = textInfo.text
                    result.translationInfo = ChatMessageTranslationInfo.from(textInfo)
                    // Percent signs in the text are doubled so that %1$s is the only format
                    // argument left in the hint; for example "50% off" becomes "%1$s: 50%% off".
                    result.hintText = "%1\$s: ${textInfo.text.replace("%".toRegex(), "%%")}"
                } catch (e: Exception) {
                    // A parse failure leaves the plain ChatMessage in place without text.
                    handled = false
                }
            }

            1 -> { // image message
                val imageMessage = ChatImageMessage()
                try {
                    val imageInfo: ChatImageInfo = NetworkProvider.wire.parseFrom(
                        dbObject.content,
                        0, dbObject.content.size,
                        ChatImageInfo::class.java
                    )
                    imageMessage.setImageUrl(imageInfo.imageUrl)
                    imageMessage.setThumbUrl(imageInfo.thumbUrl)
                    imageMessage.setThumbWidth(if (imageInfo.thumbWidth != null) imageInfo.thumbWidth else 0)
                    imageMessage.setThumbHeight(if (imageInfo.thumbHeight != null) imageInfo.thumbHeight else 0)
                    // Messages from the current user, as identified through UserDataStore, get the
                    // "you" preview text; all others are named after the sender.
                    if (dbObject.fromUserId == UserDataStore.getInstance().userId()[-1L]) {
                        imageMessage.text = AppKitTools.string(R.string.sp_image_in_chat_preview_msg_you)
                    } else {
                        var participant: DBBizChatParticipant? = null
                        // The sender's name comes from the participant table for this message's
                        // bizId, matched on participant_id; only the first match is used.
                        val participantDao = participantStore.getParticipantDao(dbObject.bizId)
                        try {
                            val items = participantDao.dao
                                .queryForEq("participant_id", dbObject.fromUserId)
                            if (items != null && !items.isEmpty()) {
                                participant = items[0] as DBBizChatParticipant
                            }
                        } catch (e: Throwable) {
                            // Lookup errors are only logged, so the preview falls back to the
                            // placeholder user name instead of failing the whole message.
                            Logger2.d(e)
                        }
                        if (participant != null) {
                            imageMessage.text = AppKitTools.formatString(
                                R.string.sp_image_in_chat_preview_msg2,
                                participant.name
                            )
                        } else {
                            imageMessage.text = AppKitTools.formatString(
                                R.string.sp_image_in_chat_preview_msg2,
                                AppKitTools.string(R.string.sp_user_name_placeholder)
                            )
                        }
                    }
                    imageMessage.hintText = AppKitTools.string(R.string.sp_chat_hint_img_msg)
                    // Swapped in only after the image fields and preview text are set, so a parse
                    // failure keeps the plain ChatMessage.
                    result = imageMessage
                } catch (e: Throwable) {
                    handled = false
                }
            }

            else -> {
                // For types other than 0 and 1, a registered subparser supplies both the message
                // object and its type.
                val provider = subparsers[type]
                if (provider != null) {
                    try {
                        val parser: SubParser<DBBizChatMessage> = provider.create()
                        val res = parser.parse(dbObject)
                        result = res.message
                        type = res.type
                    } catch (e: Throwable) {
                        handled = false
                    }
                } else {
                    // Without a subparser, the text comes from the unsupported text in the device
                    // language, and the message is still marked unhandled.
                    val deviceStore =
                        ShopeeApplication.get().component.deviceStore()
                    val language = deviceStore.language
                    dbObject.unsupportedBytes?.let {
                        try {
                            result.setUnsupportedText(
                                NetworkProvider.wire.parseFrom(
                                    it, 0, it.size, ChatGeneralText::class.java
                                )
                            )
                        } catch (e: Throwable) {
                        }
                    }
                    result.text = result.getUnsupportedText(language)
                    handled = false
                }
            }

        }
        // This check runs after the subparser branch, so it also replaces a type that a subparser
        // returned if that parser threw.
        if (!handled) {
            // unsupported message type
            type = 10000
        }
        result.messageId = dbObject.messageId
        result.convId = dbObject.convId
        result.bizId = dbObject.bizId
        // A message counts as remote whenever its sender is not the current user, by the same
        // comparison used for image previews.
        result.setRemote(
            dbObject.fromUserId != UserDataStore.getInstance().userId()[-1L]
        )
        result.fromUserId = dbObject.fromUserId
        result.time = dbObject.time
        result.sendStatus = dbObject.status
        // Built from the row's local id, not from the server message id.
        result.generatedId = dbObject.id.toString()
        result.requestId = dbObject.requestId
        // Negative opt values are clamped, so -3 becomes 0 while 2 stays 2.
        result.opt = Math.max(0, dbObject.opt)
        result.customPreviewText = dbObject.customPreviewText
        // Parse errors are swallowed, which leaves the message with any unsupported text it
        // already had.
        try {
            dbObject.unsupportedBytes?.let {
                result.setUnsupportedText(
                    NetworkProvider.wire.parseFrom(
                        dbObject.unsupportedBytes,
                        0,
                        dbObject.unsupportedBytes?.size ?: 0,
                        ChatGeneralText::class.java
                    )
                )
            }
        } catch (ignore: Exception) {
        }

        // Written last so the resolved type wins over any type a branch above set on the message
        // object.
        result.type = type
        return result
    }

}
