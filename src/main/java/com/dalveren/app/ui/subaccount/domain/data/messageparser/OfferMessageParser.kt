/*
 * Builds offer messages only for SAToBuyerChatMessage records, and any other record gets a plain
 * message marked unsupported. For a matching record it looks up the conversation to learn whether
 * the offer concerns the sub-account's shop and who the sender is. It then decodes the offer
 * payload, fills an SAChatOfferMessage through AppKitTools, and sets status-dependent text from
 * buildOfferText and a matching hint.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo

class OfferMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val message = ChatMessage()
        message.type = dbObject.type
        (dbObject as? SAToBuyerChatMessage)?.let { dbObjectSA ->
            val conversationInfo = ShopeeApplication.get().appSession.conversationInfoStore
                .getChatInfos(listOf(dbObjectSA.convId))
                .firstOrNull()

            // True only when the conversation is found and its shopId equals the record's shopId.
            // A missing conversation gives false and a placeholder sender name.
            val isForMySubAcc = conversationInfo != null && (conversationInfo.shopId == dbObjectSA.shopId)
            val sender = conversationInfo?.userName ?: BBAppResource.string(R.string.sp_user_name_placeholder)
            // This return leaves parse from inside the inline let, so the lines after the let run
            // only for other record types.
            return try {
                val offerInfo = NetworkProvider.wire
                    .parseFrom(dbObjectSA.content, 0, dbObjectSA.content?.size ?: 0, ChatOfferInfo::class.java)

                SAChatOfferMessage().also { copyMsg ->
                    copyMsg.type = dbObjectSA.type
                    AppKitTools.fillChatOfferMessage(offerInfo, copyMsg)
                    copyMsg.subAccountId = AppUtils.getSubAccountId(dbObject) ?: 0L
                    //convert proper text
                    copyMsg.text = buildOfferText(copyMsg, sender, offerInfo.offerStatus, isForMySubAcc)
                    // Statuses 0 and 2 share the accept hint, and any status outside 0 to 4 gives
                    // an empty hint.
                    copyMsg.hintText = when (offerInfo.offerStatus) {
                        1 -> BBAppResource.string(R.string.sp_chat_hint_make_offer_msg)
                        0, 2 -> BBAppResource.string(R.string.sp_chat_hint_accept_offer_msg)
                        3 -> BBAppResource.string(R.string.sp_chat_hint_decline_offer_msg)
                        4 -> BBAppResource.string(R.string.sp_chat_hint_cancel_offer_msg)
                        else -> ""
                    }
                }
            } catch (ex: Throwable) {
                AppUtils.setUnsupportedMessage(message)
                message
            }
        }
        AppUtils.setUnsupportedMessage(message)
        return message
    }


    /**
     * Chooses the text by offer status and by whether the offer concerns the sub-account's shop.
     * For example, status 1 with isForMySubAcc true names the sender with price and quantity,
     * while with false it uses the own-offer wording with price and quantity only. Unknown
     * statuses give "".
     */
    fun buildOfferText(message: ChatOfferMessage, sender: String, offerStatus: Int, isForMySubAcc: Boolean): String {
        return if (isForMySubAcc) {
            when (offerStatus) {
                1 -> BBAppResource.string(R.string.sp_a_offer_n_x_n, sender, message.priceString, message.quantity.toString())
                2 -> BBAppResource.string(R.string.sp_you_accept_offer)
                3 -> BBAppResource.string(R.string.sp_you_decline_offer)
                4 -> BBAppResource.string(R.string.sp_a_cancel_order, sender)
                else -> ""
            }
        } else {
            when (offerStatus) {
                1 -> BBAppResource.string(R.string.sp_you_offer_n_price_x_n_quantity, message.priceString, message.quantity.toString())
                0, 2 -> BBAppResource.string(R.string.sp_your_order_accepted)
                3 -> BBAppResource.string(R.string.sp_your_offer_declined)
                4 -> BBAppResource.string(R.string.sp_you_cancel_offer)
                else -> ""
            }
        }
    }
}
