/*
 * Reads an item from the local database through the presenter's interactor and hands it, with the
 * model id, to bindItemDetail.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

class LoadItemFromDbCoroutine(private val presenter: OfferPopupPresenter,
    private val shopId: Long,
    private val itemId: Long,
    private val modelId: Long) {

  suspend operator fun invoke() {
    val result = presenter.getItemFromDBInteractor.fetchItem(shopId, itemId)
    presenter.bindItemDetail(result.item, modelId)
  }
}
