/*
 * Serialises one outgoing chat message into a TCP frame with command 59. The caller sets one of
 * four sources: a plain chat message, a biz chat message, a subaccount agent message or a
 * subaccount-to-buyer message. buildPacket checks them in that order, so the first non-null one
 * wins and the rest are ignored. Each branch copies the source's ids, content, timestamp and type
 * into a ChatMsg builder with opt 4. Only the plain and subaccount-to-buyer branches also attach a
 * tracking signature.
 */
package com.dalveren.app.network.request.chat

import com.renvemex.network.tcp.TcpFrame
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ChatReferer
import okio.ByteString

open class ChatMessageRequest : BaseRequest {
    constructor(requestId: RequestId) : super(requestId)
    constructor()

    /**
     * Checked first in buildPacket; when it is non-null, the biz and subaccount fields are
     * ignored.
     */
    var chatMessage: DBChatMessage? = null
    /**
     * Read only by the plain and subaccount-to-buyer branches, and it stays 0 unless set.
     */
    var sellerUserId: Long = 0
    @JvmField var bizChatMessage: DBBizChatMessage? = null
    var subaccountChatMessage: AgentChatMessage? = null
    var subaccountBizMessage: SAToBuyerChatMessage? = null
    /**
     * Read only in the subaccount-to-buyer branch.
     */
    var convExtId: String? = null

    override fun buildPacket(): TcpFrame {
        // The send jobs build the packet before send(): the request is kept then, so that
        // ChatSendResultProcessor finds which message (biz, agent) its answer confirms.
        RequestManager.getInstance().addRequest(this)
        val builder = ChatMsg.Builder()
        // opt is never changed, so every branch sends 4.
        var opt = 4
        val chatMessage = chatMessage
        if (chatMessage != null) {
            val requestId = id
            val sellerUserId = sellerUserId
            fillChatMessage(builder, chatMessage)
            builder.requestid(id.valueString)
                    .opt(opt)
                    .seller_userid(sellerUserId)
            // A stored quote that fails to parse is logged, and the message goes out without
            // quoted_msg instead of failing the whole packet.
            var quotedMsg: ChatMsg? = null
            try {
                quotedMsg = if (chatMessage.quotedMessage == null) null else NetworkProvider.wire.parseFrom(
                        chatMessage.quotedMessage, 0, chatMessage.quotedMessage.size,
                        ChatMsg::class.java
                )
            } catch (e: Exception) {
                Logger2.d(e)
            }
            if (quotedMsg != null) {
                builder.quoted_msg(quotedMsg)
            }
            val faqInfo = ChatUtils.parseFaqInfo(chatMessage)
            faqInfo?.let { builder.faq_info(it) }
            // The signature is computed after fillChatMessage so that it sees the from, to and
            // type values just set on the builder.
            builder.signature(AppUtils.buildMessageTrackingJson(builder.from_userid, builder.to_userid, builder.type))
        } else {
            val bizChatMessage = bizChatMessage
            if (bizChatMessage != null) {
                // Unlike the plain branch, this one sets no to_userid, seller id or signature.
                builder.requestid(id.valueString)
                        .msgid(bizChatMessage.messageId)
                        .content(ByteString.of(*bizChatMessage.content))
                        .biz_id(bizChatMessage.bizId)
                        .conversation_id(bizChatMessage.convId)
                        .from_userid(bizChatMessage.fromUserId)
                        .timestamp(bizChatMessage.timestamp)
                        .opt(opt)
                        .type(bizChatMessage.type)
            } else {
                val subaccountChatMessage = subaccountChatMessage
                if (subaccountChatMessage != null) {
                    val requestId = id
                    // Entry point is clamped to non-negative: 3 stays 3, while 0 or -2 becomes 0.
                    val referer = ChatReferer.Builder()
                            .entry_point(
                                    if (subaccountChatMessage.entryPoint > 0) subaccountChatMessage.entryPoint else 0
                            )

                    val content = subaccountChatMessage.content
                    // A null content leaves the content field unset instead of sending an empty
                    // payload.
                    content?.let { builder.content(ByteString.of(*it)) }
                    builder.requestid(id.valueString)
                            .biz_id(subaccountChatMessage.bizId)
                            .conversation_id(subaccountChatMessage.convId)
                            .from_userid(subaccountChatMessage.fromUser)
                            .timestamp(subaccountChatMessage.timestamp)
                            .opt(opt)
                            .type(subaccountChatMessage.type)
                            .referer(referer.build())
                } else {
                    val subaccountBizMessage = subaccountBizMessage
                    if (subaccountBizMessage != null) {
                        val requestId = id
                        val convExtId = convExtId
                        val sellerUserId = sellerUserId
                        val referer = ChatReferer.Builder()
                                .entry_point(
                                        if (subaccountBizMessage.entryPoint > 0) subaccountBizMessage.entryPoint else 0
                                )
                        val content = subaccountBizMessage.content
                        content?.let { builder.content(ByteString.of(*it)) }
                        // conv_ext_id and seller_userid come from this request's own fields, not
                        // from the message.
                        builder.requestid(id.valueString)
                                .biz_id(subaccountBizMessage.bizId)
                                .from_userid(subaccountBizMessage.fromUser)
                                .to_userid(subaccountBizMessage.toUser)
                                .conv_ext_id(convExtId)
                                .timestamp(subaccountBizMessage.timestamp)
                                .opt(opt)
                                .type(subaccountBizMessage.type)
                                .seller_userid(sellerUserId)
                                .support_faq(true)
                                .shopid(subaccountBizMessage.shopId)
                                .itemid(subaccountBizMessage.itemId)
                                .orderid(subaccountBizMessage.orderId)
                                .send_options(ChatUtils.parseChatSendOption(subaccountBizMessage.chatSendOption))
                                .referer(referer.build())
                        // modelid is set only for positive ids, so 0 or a negative id leaves the
                        // field absent.
                        if (subaccountBizMessage.modelId > 0) {
                            builder.modelid(subaccountBizMessage.modelId)
                        }
                        builder.signature(AppUtils.buildMessageTrackingJson(builder.from_userid, builder.to_userid, builder.type))
                    }
                }
            }
        }
        // If all four sources are null, no branch runs and the frame carries a ChatMsg built from
        // an untouched builder.
        return TcpFrame(59, builder.build().toByteArray())
    }

    companion object {
        /**
         * Copies a DBChatMessage's fields onto the builder and leaves requestid, opt and the
         * seller id to the caller. JvmStatic lets Java code call it without going through the
         * companion.
         */
        @JvmStatic
        fun fillChatMessage(
                builder: ChatMsg.Builder,
                message: DBChatMessage
        ) {

            val referer = ChatReferer.Builder()
            referer.entry_point(if (message.entryPoint > 0) message.entryPoint else 0)

            builder.msgid(message.messageId)
                    .content(ByteString.of(*message.content))
                    .from_userid(message.fromUserId)
                    .to_userid(message.toUserId)
                    .timestamp(message.timestamp).type(message.type)
                    .support_faq(true)
                    .shopid(message.shopId)
                    .itemid(message.itemId)
                    .orderid(message.orderId)
                    .chatid(message.chatId)
                    .referer(referer.build()).send_options(
                            DBChatMessage.getChatSendOption(message)
                    )
            // As in the subaccount-to-buyer branch, a model id of 0 or less is left out.
            if (message.modelId > 0) {
                builder.modelid(message.modelId)
            }
        }
    }
}
