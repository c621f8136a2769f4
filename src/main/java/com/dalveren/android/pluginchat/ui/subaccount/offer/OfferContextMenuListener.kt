/*
 * Handles a tap on a two-entry dialog list for one offer. Position 0 forwards the offer's item
 * detail through the view's navigator as a product message. Position 1 opens an offer popup dialog
 * whose actions go to OfferPopupActionHandler. Any other position does nothing.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

import android.view.View
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.ui.dialog.OnDialogItemClickListener
import com.dalveren.android.pluginchat.ui.subaccount.offer.popup.OfferPopupView
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.SendProductData
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage

class OfferContextMenuListener(val offerView: OfferSelectionView,
                               val offerData: OfferPopupContext?) :
    OnDialogItemClickListener {
    override fun onItemClick(dialog: MaterialDialog, itemView: View, position: Int,
                             itemText: CharSequence) {
        when (position) {
            0 -> {
                // When offerData or its itemDetail is null, the elvis branch shows the not-ready
                // toast and nothing is forwarded.
                val info = offerData?.itemDetail
                info?.let {
                    val eventData = GsonUtils.gson.toJsonTree(SendProductData(listOf(info))).asJsonObject
                    // send product message type
                    offerView.navigator.forwardData(GsonUtils.gson.toJsonTree(
                        ChatMessageEnvelope(0,eventData)).asJsonObject)
                } ?: ToastHelper.showToast(R.string.sp_item_detail_not_ready)
            }
            1 -> {
                // A null offer context makes this branch do nothing, with no popup and no toast.
                if (offerData != null) {
                    // The same popup message instance is passed to both the popup view and its
                    // action handler, so both act on the same offer data.
                    val offerPopupMessage = SAOfferPopupMessage(offerData, ChatModuleManager.secondString, (offerView.isSubAccount))
                    val popupView = OfferPopupView(offerView.context, offerPopupMessage)
                    val builder = MaterialDialog.Builder(offerView.context)
                    builder.customView(popupView, false)
                    val dialog = MaterialDialog(builder)
                    popupView.setDialog(dialog)
                    popupView.offerPopupCallback = OfferPopupActionHandler(offerView, offerPopupMessage)
                    dialog.show()
                }
            }
        }
    }

}
