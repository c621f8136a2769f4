/*
 * Implements OfferManager by turning offer requests into OfferApi HTTP calls, reading and writing
 * offers through OfferStore, and showing offer popups or dialogs. Every API method converts the
 * call with toResponse() and reports the outcome as a Result2. Success means isSuccess() holds,
 * and for methods that return a chat message the body data must also be present. Other responses
 * become response.toError(), and any thrown exception becomes Result2.Error, so none of these
 * methods throws to its caller. Each popup method builds a MaterialDialog around a custom view,
 * wires the dialog and callback into that view, and shows it unless the context is an Activity
 * that is finishing.
 */
package com.dalveren.android.pluginchat.data.component

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.data.store.OfferStore
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.OfferApi
import com.dalveren.android.pluginchat.network.http.data.offer.OfferRequest as HttpOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferCountRequest
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.MakeOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferReplyRequest
import com.dalveren.android.pluginchat.toError
import com.dalveren.android.pluginchat.ui.offer.OfferDialogFactory
import com.dalveren.android.pluginchat.ui.subaccount.offer.popup.OfferPopupView
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.offer.OfferActionCallback
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.offer.OfferPopupCallback
import com.dalveren.plugins.chatinterface.offer.api.ChatMessageHolder
import com.dalveren.plugins.chatinterface.offer.api.ChatMsgData
import com.dalveren.plugins.chatinterface.offer.api.OfferAction
import com.dalveren.plugins.chatinterface.offer.api.OfferBuyerCount
import com.dalveren.plugins.chatinterface.offer.api.OfferItemInfo
import com.dalveren.plugins.chatinterface.offer.api.OfferList
import com.dalveren.plugins.chatinterface.offer.api.OfferListResponse
import com.dalveren.plugins.chatinterface.offer.api.OfferQuery
import com.dalveren.plugins.chatinterface.offer.api.OfferRequest
import com.dalveren.plugins.chatinterface.offer.api.OfferResponse
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class OfferComponent(val offerStore: OfferStore, val offerApi: OfferApi) : OfferManager {

    /**
     * Sends the item info as a reply request, with the fields passed by position into
     * OfferReplyRequest.
     */
    override fun updateOffer(offerItemInfo: OfferItemInfo): Result2<ChatMessageHolder> {
        try {
            val response = offerApi.replyOffer(
                OfferReplyRequest(
                    offerItemInfo.price,
                    offerItemInfo.shopId,
                    offerItemInfo.currency,
                    offerItemInfo.isValid,
                    offerItemInfo.images,
                    offerItemInfo.stock,
                    offerItemInfo.itemId,
                    offerItemInfo.priceText,
                    offerItemInfo.status,
                    offerItemInfo.itemName
                )
            ).toResponse()

            // A response can pass isSuccess() yet have no body or no data. That case goes to
            // toError() rather than producing a holder around null.
            val data: ChatMsgData? = response.body?.data
            return if (response.isSuccess() && data != null) {
                Result2.Success(ChatMessageHolder(data))
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            // Catches failures in building the request as well as in the call itself, and returns
            // them as a value.
            return Result2.Error(e)
        }
    }

    /**
     * OfferAction fields are copied by position into the HTTP-layer OfferRequest. That class is
     * imported under the alias HttpOfferRequest so it does not clash with the interface's own
     * OfferRequest.
     */
    override fun cancelOffer(request: OfferAction): Result2<ChatMessageHolder> {
        try {
            val response = offerApi.cancelOffer(
                HttpOfferRequest(request.shopId, request.itemId, request.offerId, request.userId, request.modelId, request.signature, request.status)
            ).toResponse()

            val data: ChatMsgData? = response.body?.data
            return if (response.isSuccess() && data != null) {
                Result2.Success(ChatMessageHolder(data))
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            return Result2.Error(e)
        }
    }

    /**
     * Fetches the offers whose ids are listed, within the given shop. Unlike the message-returning
     * calls, a successful response with no offers gives Success with an empty OfferList, not an
     * error.
     */
    override fun submitOffer(request: OfferRequest): Result2<OfferList> {
        try {
            // The request takes ids as strings, so each id is converted with toString(). For
            // example, ids [12, 34] are sent as ["12", "34"]. An empty offerIds list sends an
            // empty list.
            val list: ArrayList<String> = arrayListOf()
            for (item in request.offerIds) {
                list.add(item.toString())
            }

            val response = offerApi.getOffer(
                GetOfferRequest(request.shopId, list)
            ).toResponse()

            if (response.isSuccess()) {
                val data = response.body?.data?.offers
                val offerList = OfferList(data ?: listOf())
                return Result2.Success(offerList)
            } else {
                return response.toError()
            }
        } catch (e: Exception) {
            return Result2.Error(e)
        }
    }

    /**
     * Requests buyer counts for the shop and the given users. Missing counts in a successful
     * response give an empty OfferListResponse.
     */
    override fun fetchOfferList(request: OfferResponse): Result2<OfferListResponse> {
        try {
            val response = offerApi.getOfferCount(GetOfferCountRequest(
                request.shopId,
                request.userIds
            )).toResponse()
            if (response.isSuccess()) {
                val data: List<OfferBuyerCount> = response.body?.data?.buyerCounts ?: emptyList()
                val offerList = OfferListResponse(data)
                return Result2.Success(offerList)
            } else {
                return response.toError()
            }
        } catch (e: Exception) {
            return Result2.Error(e)
        }
    }

    /**
     * Builds a MakeOfferRequest from the query fields, by position, and returns the resulting chat
     * message under the same success rule as updateOffer.
     */
    override fun fetchOfferDetail(request: OfferQuery): Result2<ChatMessageHolder> {
        try {
            val response = offerApi.makeOffer(
                MakeOfferRequest(
                    request.shopId,
                    request.itemId,
                    request.modelId,
                    request.quantity,
                    request.offerPrice,
                    request.signature,
                    request.userId,
                    request.status,
                    request.offerId
                )
            ).toResponse()
            val data: ChatMsgData? = response.body?.data
            return if (response.isSuccess() && data != null) {
                Result2.Success(ChatMessageHolder(data))
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            return Result2.Error(e)
        }
    }

    /**
     * The local-storage methods below pass straight through to OfferStore and add no caching or
     * error handling.
     */
    override fun save(offerList: List<OfferEntity>) {
        offerStore.saveOffers(offerList)
    }

    override fun getOffersByIds(idList: List<Long>): List<OfferEntity> {
        return offerStore.getOffers(idList)
    }

    /**
     * The return type is nullable, so callers must handle an offer that is not stored.
     */
    override fun getOfferById(offerId: Long): OfferEntity? {
        return offerStore.getOffer(offerId)
    }

    override fun showOfferPopup(context: Context, message: OfferPopupMessage, callback: OfferPopupCallback?) {
        // This is the fully qualified ui.offer.popup view. The imported OfferPopupView is the
        // sub-account one that showSaOfferPopup uses.
        val popupView = com.dalveren.android.pluginchat.ui.offer.popup.OfferPopupView(context, message)
        val builder = MaterialDialog.Builder(context)
        builder.customView(popupView, false)
        val dialog = MaterialDialog(builder)
        // The view receives the dialog and the callback before the dialog is shown, so both are in
        // place by the time it is visible.
        popupView.setDialog(dialog)
        popupView.offerPopupCallback = callback
        val window = dialog.window
        window?.setBackgroundDrawable(AppKitTools.getDrawable(R.drawable.cpl_offer_popup_bg))
        dialog.window?.let { w ->
            // 300dp wide popup
            WindowManager.LayoutParams().apply {
                // Copying the current attributes keeps every window setting and changes only the
                // width. For example, if oneDp is 3 pixels, the width becomes 900 pixels.
                copyFrom(dialog.window?.attributes)
                width = ScreenSize.oneDp * 300
                w.attributes = this
            }
        }
        // A context that is not an Activity gives null, and null != true, so the dialog is still
        // shown. Only a finishing Activity suppresses it.
        val activity = context as? Activity
        if (activity?.isFinishing != true) {
            dialog.show()
        }
    }

    override fun showOfferDialog(context: Context, shopId: Long, itemId: Long, isSeller: Boolean, itemDetail: OfferBanner?,
                                 product: ItemDetailData?, offerPriceInfo: VMOffer?, callback: OfferDialogCallback?): Dialog? {
        // The factory takes itemDetail after offerPriceInfo, so the argument order differs from
        // this method's parameters. Its dialog is returned as is.
        return OfferDialogFactory.createOfferDialog(context, shopId, itemId, isSeller, product, offerPriceInfo, itemDetail, callback)
    }

    /**
     * Works like showOfferPopup but uses the sub-account popup view, and it sets no custom
     * background or width on the window.
     */
    override fun showSaOfferPopup(context: Context, message: SAOfferPopupMessage, callback: OfferActionCallback?) {
        val popupView = OfferPopupView(context, message)
        val builder = MaterialDialog.Builder(context)
        builder.customView(popupView, false)
        val dialog = MaterialDialog(builder)
        popupView.setDialog(dialog)
        popupView.offerPopupCallback = callback
        val activity = context as? Activity
        if (activity?.isFinishing != true) {
            dialog.show()
        }
    }
}
