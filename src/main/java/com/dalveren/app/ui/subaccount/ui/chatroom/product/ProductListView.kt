package com.dalveren.app.ui.subaccount.ui.chatroom.product

import com.dalveren.app.data.viewmodel.CplItemDetail

/**
 * The product picker of a sub-account chat as ProductListPresenter drives it: the product page,
 * the load-more state, the send button and the empty text.
 */
interface ProductListView {
    fun showProducts(data: List<CplItemDetail>)

    fun startLoadMore()

    fun stopLoadMore()

    fun resetLoadMore()

    fun updateSendButton()

    fun updateEmptyText()

    fun runDelayed(runnable: Runnable)
}
