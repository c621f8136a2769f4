/*
 * Decodes a stored product message into a ProductCellViewModel holding price, ids, name, thumbnail
 * and preview strings. The record's content bytes are decoded as ChatProductInfo and then copied
 * field by field. On any exception during decoding or mapping, the method falls back to a plain
 * ChatMessage carrying only the record type, marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ProductCellViewModel
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo

class ProductMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            // Only the first AppUtils.getContentLength(dbObject) bytes of content are decoded, not
            // the whole array.
            val productInfo: ChatProductInfo = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatProductInfo::class.java
            )

            val message = ProductCellViewModel()
            message.type = dbObject.type
            message.price = productInfo.price
            message.itemId = productInfo.itemid
            message.shopId = productInfo.shopid
            message.name = productInfo.name
            message.thumbUrl = productInfo.thumbUrl
            message.priceBeforeDiscount = productInfo.price_before_discount
            // A missing snapshot id falls back to the item id, so snapshotId is null only when
            // both are null.
            message.snapshotId = (productInfo.snapshopid ?: productInfo.itemid)
            // A null or empty model name leaves modelName at whatever ProductCellViewModel holds
            // by default.
            if (!TextUtils.isEmpty(productInfo.modelname)) {
                message.modelName = productInfo.modelname
            }
            // Reads the sub-parser registry; the value itself is not used
            val subParsers = ChatMessageConverter.subParsers
            // A missing quantity is stored as -1 rather than null.
            message.productCount = productInfo.quantity ?: -1
            message.isPriceMask = AppKitTools.toNonNullBoolean(productInfo.is_price_mask)
            message.subAccountName = AppUtils.getSubAccountName(dbObject)
            // Both the own-sender and the other-sender preview strings are passed, and
            // getSubAccountDisplayName chooses between them.
            message.text = AppUtils.getSubAccountDisplayName(this,
                dbObject,
                R.string.sp_you_sent_product,
                R.string.sp_x_sent_link)
            message.hintText = AppKitTools.getString(R.string.sp_chat_hint_product_msg)
            return message
        } catch (ignore: Exception) {
            // Reached on any exception, including a malformed payload; the product view model
            // built so far is discarded.
            AppUtils.setUnsupportedMessage(chatMessage)
        }
        return chatMessage
    }
}
