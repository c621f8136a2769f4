/*
 * Handles the three buttons of the make-offer sheet. MakeOfferView creates one instance per button
 * and passes an integer type that picks the branch. Types 0 and 1 close the sheet. Type 2 submits:
 * it logs a tracking event from the view's banner data, then checks quantity, price and variant
 * selection from the view's child views. Only when every check passes does it hand the offer to
 * the view's offerListener.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.hideKeyboard
import com.dalveren.plugins.chatinterface.offer.model.OfferBannerType
import com.dalveren.shopeetracker.TrackerFactory
import java.util.HashMap

/**
 * owner is cast to MakeOfferView in every branch, so any other owner fails with ClassCastException
 * on the first click.
 */
class MakeOfferClickListener(private val type: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // MakeOfferView builds this listener only with types 0, 1 and 2; any other type throws
        // NullPointerException.
        when (type) {
            // Close and cancel both hide the keyboard before dismissing. When dialog is null, only
            // the keyboard is hidden.
            0, 1 -> {
                val makeOfferView = (owner as MakeOfferView)
                hideKeyboard(makeOfferView)
                makeOfferView.dialog?.dismiss()
            }
            2 -> {
                val makeOfferView = (owner as MakeOfferView)
                // offerData is assigned only by MakeOfferView.bindItem for an in-stock item, so
                // tapping submit before that shows the not-ready toast.
                if (makeOfferView.offerData == null) {
                    ToastHelper.showToast(AppKitTools.string(R.string.sp_item_detail_not_ready))
                    return
                }
                var page = ""
                // The event is logged before the quantity and price checks below, so it is sent on
                // every submit tap that gets past the offerData check, whether or not an offer
                // follows. When trackingData is null, nothing is logged.
                makeOfferView.trackingData?.run {
                    // The page name depends on type matching one of the two OfferBannerType
                    // constants; any other value gives an empty page.
                    page = if (type == OfferBannerType.PRODUCT_BANNER) {
                        "product_banner_make_offer_popup"
                    } else if (type == OfferBannerType.PRODUCT_CARD) {
                        "product_card_make_offer_popup"
                    } else {
                        ""
                    }

                    val trackingData = HashMap<String, Any>()
                    trackingData["shopid"] = subtype?.shopId ?: ""
                    trackingData["conversation_id"] = endTime ?: ""
                    trackingData["message_id"] = startTime ?: ""
                    trackingData["product_shopid"] = subtype?.shopId ?: ""
                    trackingData["itemid"] = subtype?.itemId ?: ""
                    val eventName = title
                    val eventData = note
                    // trackWithIds is used only when both title and note are non-null; otherwise
                    // trackEvent carries the same action, screen, page and id map.
                    if (eventName != null && eventData != null) {
                        TrackerFactory.getRealtimeTracker().trackWithIds(eventName, eventData, "action_make_offer_success", "chat_window", page, "", trackingData)
                    } else {
                        TrackerFactory.getRealtimeTracker().trackEvent("action_make_offer_success", "chat_window", page, "", trackingData)
                    }
                }

                // The quantity view reports problems as negative values. -3, -2 and -1 each show
                // their own toast and stop. Any other value, including other negatives, passes on.
                val quantity = makeOfferView.quantityView.quantity
                if (quantity == -3) {
                    ToastHelper.showToast(AppKitTools.string(R.string.sp_quantity_exceed_stock))
                    return
                } else if (quantity == -2) {
                    ToastHelper.showToast(AppKitTools.string(R.string.sp_quantity_not_0))
                    return
                } else if (quantity == -1) {
                    ToastHelper.showToast(AppKitTools.string(R.string.sp_invalid_offer_qty))
                    return
                }
                val price = makeOfferView.priceSectionView.price
                // Zero and negative prices are rejected before any variant check.
                if (price <= 0) {
                    ToastHelper.showToast(AppKitTools.string(R.string.sp_error_invalid_price))
                    return
                }
                // With no offerListener, all the checks above still run, but no offer is sent and
                // no message is shown.
                if (makeOfferView.offerListener != null) {
                    makeOfferView.offerData?.run {
                        if (hasModels()) {
                            val selectedVariant = makeOfferView.tierVariantView.selectedModel
                            // For items with models, a variant must be picked in the tier view
                            // before anything is sent.
                            if (selectedVariant == null) {
                                ToastHelper.showToast(R.string.sp_no_variation_selected_err)
                                return
                            }
                            // The offer must be strictly below the original price. With an
                            // original price of 1000, an offer of 1000 is rejected and 999 passes.
                            if (price >= makeOfferView.priceSectionView.originalPrice) {
                                ToastHelper.showToast(AppKitTools.string(R.string.sp_offer_error_offer_price_more_than_original_price))
                                return
                            }
                            hideKeyboard(makeOfferView)

                            // The variant's shopId is sent as the model id (OfferProduct fills it
                            // from the model's id). Items without models send -1L instead.
                            val modelId = selectedVariant.shopId
                            // If itemDetail is null, the keyboard is hidden but sendOffer is never
                            // called and no toast appears.
                            makeOfferView.itemDetail?.run {
                                makeOfferView.offerListener?.sendOffer(quantity, price, modelId, this)
                            }
                        } else {
                            if (price >= makeOfferView.priceSectionView.originalPrice) {
                                ToastHelper.showToast(AppKitTools.string(R.string.sp_offer_error_offer_price_more_than_original_price))
                                return
                            }

                            hideKeyboard(makeOfferView)

                            makeOfferView.itemDetail?.run {
                                makeOfferView.offerListener?.sendOffer(quantity, price, -1L, this)
                            }
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }

}
