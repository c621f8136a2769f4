package com.dalveren.app.ui.home

/**
 * Replays the buy that was pending when the user had to log in: the item goes to the cart once,
 * and the pending action is cleared.
 */
class PendingBuyActionRunnable(private val presenter: HomePresenter) : Runnable {
    override fun run() {
        val item = HomePresenter.pendingBuyAction ?: return
        HomePresenter.pendingBuyAction = null
        presenter.baseInteractor.addToCart(item.shopId, item.itemId, item.quantity, item.modelId, item.addCartMessage)
    }
}
