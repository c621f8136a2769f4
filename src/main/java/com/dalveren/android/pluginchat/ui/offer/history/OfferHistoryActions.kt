/*
 * Handles the popup actions for one offer message. Opening the product page goes through the item
 * view's navigator. A reply is serialized with the shared Gson, wrapped in a ChatMessageEnvelope
 * and forwarded as JSON. Edit and make-offer requests are posted on the UI event bus instead.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.navigator.Destination
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.ReplyOfferData
import com.dalveren.plugins.chatinterface.offer.OfferPopupCallback
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData

internal class OfferHistoryActions(
    private val offerMessage: OfferPopupMessage,
    private val chatHandler: OfferHistoryItemView
) : OfferPopupCallback {

    override fun openProductPage() {
        // Inside run, navigator and activity resolve against the members of chatHandler.navigator,
        // since this class declares neither.
        chatHandler.navigator.run {
            val params = JsonObject()
            // The shop and item ids come from the popup message given at construction, not from
            // any VMOffer.
            params.addProperty("shopid", offerMessage.shopId)
            params.addProperty("itemid", offerMessage.itemId)
            navigator.openPathWithData(activity, Destination.of("rn/PRODUCT_PAGE"), params)
        }
    }

    override fun replyOffer(currentOffer: VMOffer, modelId: Long, quantity: Int, message: OfferPopupMessage) {
        // The ids come from currentOffer, while the message argument is embedded as a whole in the
        // reply payload.
        val replyData = GsonUtils.gson.toJsonTree(ReplyOfferData(currentOffer.itemId, currentOffer.shopId, modelId, quantity, message)).asJsonObject
        chatHandler.navigator.forwardData(
            GsonUtils.gson.toJsonTree(
                ChatMessageEnvelope(
                    3, // reply offer event type
                    replyData
                )
            ).asJsonObject
        )
    }

    override fun editOffer(offer: VMOffer, data: ItemDetailData) {
        // The android.util.Pair is ordered with item data first and offer second, the same shape
        // OfferWithItemSendListener takes as Pair<ItemDetailData, VMOffer?>.
        EventBus.post("SPL_CHAT_OPTION_EDIT_OFFER_ITEM", BusEvent(Pair(data, offer)), EventBus.BusType.UI_BUS)
    }

    override fun makeOffer(offer: VMOffer, data: ItemDetailData) {
        // This differs from editOffer only in the event name, so subscribers tell the two requests
        // apart by name alone.
        EventBus.post("SPL_CHAT_OPTION_MAKE_OFFER_ITEM", BusEvent(Pair(data, offer)), EventBus.BusType.UI_BUS)
    }
}
