/*
 * Carries out the actions from an offer popup. openProductPage navigates to a product page with
 * the shop and item ids as JSON params. rejectOffer and acceptOffer each serialize their data into
 * a ChatMessageEnvelope and forward it through the owning view's navigator, using envelope types 5
 * and 4.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.navigator.Destination
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.SAAcceptOfferData
import com.dalveren.plugins.chatinterface.SARejectOfferData
import com.dalveren.plugins.chatinterface.offer.OfferActionCallback
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage

class OfferPopupActionHandler(val offerView: OfferSelectionView, val message: SAOfferPopupMessage) :
    OfferActionCallback {
    override fun openProductPage() {
        val navigator = offerView.navigator
        val params = JsonObject()
        params.addProperty("shopid", message.shopId)
        params.addProperty("itemid", message.itemId)
        // The navigator held inside ChatNavigator opens the destination, using the ChatNavigator's
        // activity as the launch context.
        navigator.navigator.openPathWithData(
            navigator.activity,
            Destination.of("rn/@shopee-rn/product-page/SUBACCOUNT_PRODUCT_PAGE"),
            params
        )
    }

    /**
     * The message parameter shadows the constructor property, so reject and accept serialize the
     * message passed in, while openProductPage reads the constructor's message.
     */
    override fun rejectOffer(message: SAOfferPopupMessage) {
        offerView.navigator.forwardData(
            GsonUtils.gson.toJsonTree(
                ChatMessageEnvelope(
                    // reject offer message type
                    5,
                    GsonUtils.gson.toJsonTree(SARejectOfferData(message)).asJsonObject
                )
            ).asJsonObject
        )
    }

    override fun acceptOffer(message: SAOfferPopupMessage) {
        offerView.navigator.forwardData(
            GsonUtils.gson.toJsonTree(
                ChatMessageEnvelope(
                    // accept offer message type
                    4,
                    GsonUtils.gson.toJsonTree(SAAcceptOfferData(message)).asJsonObject
                )
            ).asJsonObject
        )
    }
}
