/*
 * Refreshes one offer from the server; only when that succeeds does the presenter reread it from
 * the database.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

class LoadOfferFromServerCoroutine(private val presenter: OfferPopupPresenter,
    private val offerId: Long) {

  suspend operator fun invoke() {
    val result = presenter.getOfferByIdsFromServerInteractor.execute(listOf(offerId))
    if (result.isSuccess) {
      presenter.loadOfferFromDb(offerId)
    }
  }
}
