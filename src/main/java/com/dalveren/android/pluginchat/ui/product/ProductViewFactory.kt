/*
 * Chooses row views for a list of ItemDetailData. An item whose shopId is -2 gets view type 0 and
 * a ProductHeaderView; every other item gets type 1 and a ProductSelectItemView.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.View
import com.dalveren.android.pluginchat.ui.base.ItemViewFactory
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class ProductViewFactory : ItemViewFactory<ItemDetailData> {
    // Items with shop id -2 are section headers
    override fun getItemViewType(item: ItemDetailData, position: Int): Int {
        return if (item.shopId == -2L) {
            0
        } else {
            1
        }
    }

    override fun createView(context: Context, viewType: Int): View {
        // This must agree with getItemViewType: type 0 gives a header, and any other type gives an
        // item row.
        return if (viewType == 0) {
            ProductHeaderView(context)
        } else {
            ProductSelectItemView(context, true)
        }
    }
}
