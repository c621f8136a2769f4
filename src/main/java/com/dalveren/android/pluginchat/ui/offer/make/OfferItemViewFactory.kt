/*
 * Picks a view type for each item, 0 for header rows and 1 for everything else, and builds the
 * matching row view. The adapter asks for the type first and then passes it to createView.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.android.pluginchat.ui.product.ProductHeaderView
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class OfferItemViewFactory : ItemViewFactory<ItemDetailData> {

    override fun getItemViewType(data: ItemDetailData, position: Int): Int {
        // Items with shop id -2 are rendered as headers
        return if (data.shopId == -2L) 0 else 1
    }

    override fun createView(context: Context, viewType: Int): View {
        return when (viewType) {
            // Any type other than 0 falls through to the product row view.
            0 -> ProductHeaderView(context)
            else -> OfferProductItemView(context)
        }
    }
}
