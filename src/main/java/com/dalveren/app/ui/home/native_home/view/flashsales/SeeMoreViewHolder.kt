/*
 * Shows the see-more card at the end of the flash-sale row. Its width is set once at construction.
 * Each bind installs a click listener for the session's promotion, and the item data and position
 * are not used.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.leego.util.TangramViewMetrics

class SeeMoreViewHolder(itemView: View) : FlashSaleBaseViewHolder(itemView) {

    init {
        itemView.findViewById<ViewGroup>(R.id.see_more_card).apply {

            // This uses the same formula as the product image area, so the card is as wide as a
            // product image. For example, a 1080 px screen with a margin of 32 and a spacing of 8
            // gives 1032 / 2.5 = 412 px. Only the width is set, and the height keeps its layout
            // value.
            val imageAreaWidth =
                    (TangramViewMetrics.screenWidth() - ScreenSize.horizontalMargin
                            - ScreenSize.itemSpacing * 2).toDouble()
            val imageAreaHeight = (imageAreaWidth / 2.5).toInt()
            layoutParams.width = imageAreaHeight
            layoutParams = layoutParams
        }
    }

    override fun bindItem(
            data: FlashSaleData?,
            clickListener: FlashSaleCellActions,
            preloadTime: Long?,
            sessionPromotionId: String,
            position: Int
    ) {
        itemView.setOnClickListener(
                SeeMoreClickListener(
                        sessionPromotionId,
                        preloadTime,
                        clickListener
                )
        )
    }
}
