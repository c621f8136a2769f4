package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData

/**
 * A card of the flash sale list (a product or the trailing "see more" card), bound by
 * FlashSaleAdapter with its item (null for "see more") and the session it belongs to.
 */
abstract class FlashSaleBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(
        data: FlashSaleData?,
        clickListener: FlashSaleCellActions,
        preloadTime: Long?,
        sessionPromotionId: String,
        position: Int
    )
}
