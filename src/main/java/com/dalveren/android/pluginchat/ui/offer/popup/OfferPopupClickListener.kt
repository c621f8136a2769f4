/*
 * Routes each tap on an offer popup button to one action, chosen by the integer kind given at
 * construction. OfferPopupView creates one instance per button: kind 0 for accept, 5 for reject, 1
 * for cancel, 2 for edit, 3 for cart and 4 for counter-offer. The listener reads the view's
 * presenter, callback and navigator when the tap happens, not when it is built. Each of the six
 * branches ends by closing the dialog through OfferPopupView.dismissDialog. Any other kind does
 * nothing, and the dialog stays open.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

import android.view.View
import com.dalveren.android.pluginchat.helper.ChatTracker
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.ar.R
import com.dalveren.navigator.Destination

class OfferPopupClickListener(private val kind: Int, private val popup: OfferPopupView)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val presenter = popup.presenter
                val offerPopupCallback = popup.offerPopupCallback
                val offer = presenter.offer
                offer?.let {
                    // The reply goes to the other side of the offer. If the current user is the
                    // buyer it goes to the seller; otherwise, even when the user is neither party,
                    // it goes to the buyer.
                    val toUserId = if (presenter.userInfo.userId == it.buyerUserId) it.sellerUserId else it.buyerUserId
                    // With no offer or no callback nothing is sent, but the dialog is still
                    // dismissed below.
                    offerPopupCallback?.replyOffer(it, toUserId, 2, presenter.offerPopupMessage)
                }
                OfferPopupView.dismissDialog(popup)
            }
            1 -> {
                val presenter = popup.presenter
                val offerPopupCallback = popup.offerPopupCallback
                val offer = presenter.offer
                offer?.let {
                    val toUserId = if (presenter.userInfo.userId == it.buyerUserId) it.sellerUserId else it.buyerUserId
                    // Cancel sends a reply with code 4 in the same way that accept sends 2 and
                    // reject sends 3.
                    offerPopupCallback?.replyOffer(it, toUserId, 4, presenter.offerPopupMessage)
                }
                // The cancel event is logged whether or not an offer existed.
                ChatTracker.logEvent("click", "pending_offer_popup", "cancel_button")
                OfferPopupView.dismissDialog(popup)
            }
            2 -> {
                val view = popup
                // notAllowed is set by bindProduct from a product flag bit. When it is set, only a
                // toast is shown and the dialog still closes.
                if (view.notAllowed) {
                    ToastHelper.showToast(R.string.sp_offer_not_allowed)
                } else {
                    val presenter2 = view.presenter
                    val offerPopupCallback2 = view.offerPopupCallback
                    if (offerPopupCallback2 != null) {
                        val offer = presenter2.offer
                        val product = presenter2.itemDetail
                        // Without item details in the presenter, editOffer is skipped and no event
                        // is logged.
                        if (product != null) {
                            offerPopupCallback2.editOffer(offer, product)
                            ChatTracker.logEvent("click", "pending_offer_popup", "edit_button")
                        }
                    } else {
                        // With no callback the edit tap is still logged, although nothing is
                        // edited.
                        ChatTracker.logEvent("click", "pending_offer_popup", "edit_button")
                    }
                }
                OfferPopupView.dismissDialog(popup)
            }
            3 -> {
                val navigator = popup.navigator
                // The cart is opened by a fixed destination path, using the chat navigator's own
                // navigator and activity.
                val path = Destination.fromPath("rn/@shopee-rn/cart/CART_PAGE")
                navigator.navigator.openPath(navigator.activity, path)
                OfferPopupView.dismissDialog(popup)
            }
            4 -> {
                val view = popup
                if (view.notAllowed) {
                    ToastHelper.showToast(R.string.sp_offer_not_allowed)
                } else {
                    val presenter3 = view.presenter
                    val offerPopupCallback3 = view.offerPopupCallback
                    // Unlike the edit branch, the counter-offer branch logs no event in any case.
                    if (offerPopupCallback3 != null) {
                        val offer = presenter3.offer
                        val product = presenter3.itemDetail
                        if (product != null) {
                            offerPopupCallback3.makeOffer(offer, product)
                        }
                    }
                }
                OfferPopupView.dismissDialog(popup)
            }
            5 -> {
                val presenter = popup.presenter
                val offerPopupCallback = popup.offerPopupCallback
                val offer = presenter.offer
                offer?.let {
                    val toUserId = if (presenter.userInfo.userId == it.buyerUserId) it.sellerUserId else it.buyerUserId
                    offerPopupCallback?.replyOffer(it, toUserId, 3, presenter.offerPopupMessage)
                }
                OfferPopupView.dismissDialog(popup)
            }
        }
    }
}
