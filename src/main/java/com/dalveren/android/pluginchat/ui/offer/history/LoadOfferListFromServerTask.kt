/*
 * Fetches offers for the presenter's shop from the server twice, with the last flag true and then
 * false, and reloads the presenter's database-backed list if either fetch succeeded.
 */
package com.dalveren.android.pluginchat.ui.offer.history

internal class LoadOfferListFromServerTask(private val presenter: OfferListPresenter) {

    suspend fun run() {
        val wait = presenter.getOfferListFromServerInteractor.fetchOffers(presenter.shopId, 0, 20, true)
        val buy = presenter.getOfferListFromServerInteractor.fetchOffers(presenter.shopId, 0, 20, false)

        if (wait.isSuccess || buy.isSuccess) {
            // Only trigger update if the server fetch was successful
            presenter.loadOfferListFromDB(true)
        }
    }
}
