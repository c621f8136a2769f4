/*
 * Picks the item views for the offer history list. An item's quantity doubles as its view type, so
 * a quantity of -2 yields a ProductHeaderView and any other value yields an OfferHistoryItemView.
 */
package com.dalveren.android.pluginchat.ui.offer.history

import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.product.ProductHeaderView
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext

internal class OfferHistoryViewFactory : ItemViewFactory<OfferPopupContext> {

    override fun createView(parent: Context, viewType: Int): View {
        return when(viewType) {
            -2 -> ProductHeaderView(parent)
            else -> OfferHistoryItemView(parent)
        }
    }

    override fun getItemViewType(item: OfferPopupContext, position: Int): Int {
        return item.quantity
    }
}
