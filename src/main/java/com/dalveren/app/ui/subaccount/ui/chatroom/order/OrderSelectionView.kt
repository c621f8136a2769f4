package com.dalveren.app.ui.subaccount.ui.chatroom.order

import com.dalveren.app.data.viewmodel.OrderDetail

/**
 * The order picker of a sub-account chat as OrderListPresenter drives it: shows a page of orders
 * and ends the loading and paging indicators.
 */
interface OrderSelectionView {
    fun setItems(items: List<OrderDetail>)

    fun hideLoading()

    fun hideFooter()
}
