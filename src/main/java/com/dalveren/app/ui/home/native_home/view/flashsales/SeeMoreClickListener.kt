/*
 * Builds the see-more query from the session promotion id, a fixed saleType of 0 and the optional
 * preload time. It then adds location through appendLatLng and passes the result to onItemClicked.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.view.View
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell

class SeeMoreClickListener(
    private val sessionPromotionId: String,
    private val preloadTime: Long?,
    private val clickListener: FlashSaleCellActions
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var url =
            "?promotionid.i=${sessionPromotionId}&saleType.i=0"

        preloadTime?.let { preloadTime ->
            url = "$url&preload=$preloadTime"
        }

        url = FlashSalesCell.appendLatLng(url)
        clickListener.onItemClicked(url)
    }
}
