/*
 * Routes an offer popup's buttons to its owning chat view: opening the product shows the offer's
 * shop item, while accepting and rejecting go to the presenter.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.OfferActionCallback

class OfferPopupCallback(private val owner: ToBuyerChatView,
                         private val offerMessage: SAOfferPopupMessage) : OfferActionCallback {
    override fun openProductPage() {
        // Uses the offer given at construction, not a message argument, so the page matches the
        // popup that was built.
        owner.navigator.openProductDetail(offerMessage.shopId, offerMessage.itemId)
    }

    override fun acceptOffer(message: SAOfferPopupMessage) {
        owner.mPresenter.sendOfferPopupActive(message)
    }

    override fun rejectOffer(message: SAOfferPopupMessage) {
        owner.mPresenter.sendOfferPopupNotice(message)
    }
}
