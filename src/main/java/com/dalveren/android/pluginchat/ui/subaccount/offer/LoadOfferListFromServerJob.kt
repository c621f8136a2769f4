/*
 * Refreshes offers from the server, then reloads the list from the database only on success.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer

suspend fun SAOfferListPresenter.loadOfferListFromServerJob() {
    val result = getOfferListFromServerInteractor.fetchOffersByUser(shopId, userId, 0, 20, true)
    if (result.isSuccess) {
        loadOfferListFromDB(true)
    }
}
