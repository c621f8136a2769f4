/*
 * Creates and shows the bottom-sheet dialog for making an offer on one item. For a buyer with item
 * data, it first refuses unlisted or out-of-stock items with a toast and returns null. Otherwise
 * it builds a MakeOfferView inside a BottomSheetDialog and gives the view the built dialog and
 * tracking data. The view's offer callback forwards to the caller's callback and then dismisses
 * the dialog. The view is filled from the item data when it is given; otherwise it only loads the
 * item by shop and item id.
 */
package com.dalveren.android.pluginchat.ui.offer

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.ui.offer.make.makeoffer.MakeOfferView
import com.dalveren.android.pluginchat.ui.offer.make.makeoffer.OfferProduct
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData

object OfferDialogFactory {
    @JvmStatic
    fun createOfferDialog(
        context: Context,
        shopId: Long,
        itemId: Long,
        isSeller: Boolean,
        itemDetailData: ItemDetailData?,
        offer: VMOffer?,
        offerDetail: OfferBanner?,
        reversedOrderListener: OfferDialogCallback?
    ): Dialog? {
        // Sellers and calls without item data skip both availability checks.
        if (!isSeller && itemDetailData != null) {
            // either of these flags marks the item as unlisted
            val flag = itemDetailData.flag
            // The test uses bit 0x80 or bit 0x100 of flag.
            if ((flag and 0x80) == 0x80 || (flag and 0x100) == 0x100) {
                ToastHelper.showToast(AppKitTools.getString(R.string.sp_item_unlisted_error_msg))
                return null
            }

            if (itemDetailData.isOutStock()) {
                ToastHelper.showToast(AppKitTools.getString(R.string.sp_item_out_of_stock_buy_tip))
                return null
            }
        }

        val view = MakeOfferView(context)
        view.setOnClickListener(EmptyClickListener)

        val dialog = BottomSheetDialog.Builder(context, R.style.CplStyleDialog)
        dialog.hasCornerBackground = true
        dialog.customView = view
        dialog.scrollingView = view.getScrollingView()
        // The dialog is built before the view gets it, so the view holds the same instance that
        // the callback later dismisses.
        val showingDlg = dialog.build()
        view.dialog = showingDlg
        view.trackingData = offerDetail

        // The wrapper still dismisses the dialog when the caller passed no callback.
        val orderListener = object : OfferDialogCallback {
            override fun sendOffer(
                offerOrderId: Int,
                shopId: Long,
                itemId: Long,
                item: ItemDetailData
            ) {
                reversedOrderListener?.sendOffer(offerOrderId, shopId, itemId, item)
                showingDlg.dismiss()
            }
        }

        if (itemDetailData != null) {
            val offerProduct = OfferProduct.fromProduct(itemDetailData)
            view.offerData = offerProduct
            view.itemId = offerProduct.itemId
            view.offer = offer
            view.offerListener = orderListener
            view.presenter.loadItem(offerProduct.shopId, offerProduct.itemId)
            view.updateHideStock()

            // Statuses 0, 3, 4 and 5 show the unavailable state; no product image is loaded and
            // the variant section is not updated.
            when (offerProduct.status) {
                0, 4, 5, 3 -> view.showUnavailable()

                else -> {
                    // The icon is loaded at a square size of twice ScreenSize.halfIconSize,
                    // center-cropped, and falls back to the default product drawable on error.
                    val wh = ScreenSize.halfIconSize * 2
                    val request = ImageLoaderHolder.imageLoader.with(view.context)
                        .load(ImageLoaderHolder.getImageUrl(offerProduct.images))
                    request.error(R.drawable.cpl_ic_product_default)
                    request.override(wh, wh)
                    request.scaleType = ScaleType.CENTER_CROP
                    request.into(view.iconView)
                    view.updateVariantSection()
                }
            }
        } else {
            // Without item data the offer argument is not applied to the view; the item is fetched
            // by id instead.
            view.itemId = itemId
            view.presenter.loadItem(shopId, itemId)
            view.offerListener = orderListener
        }
        // The dialog is shown only for an Activity that is not finishing, but it is returned
        // either way.
        if (context is Activity && !context.isFinishing) {
            showingDlg.show()
        }
        return showingDlg
    }

    object EmptyClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            //make sure the view can consume the click
        }
    }
}
