package com.dalveren.app.ui.home.native_home.view.flashsales

import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData

/**
 * What the flash sale list hands its clicks to (the flash sale cell): the "see more" card opens a
 * link, an item opens its link and is tracked with its data and position.
 */
interface FlashSaleCellActions {
    fun onItemClicked(params: String)

    fun onItemClickedWithData(params: String, data: FlashSaleData, position: Int)
}
