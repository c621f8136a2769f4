/*
 * Fetches an item from the server through the presenter's interactor and shows it through
 * bindItemDetail with the model id.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor

class LoadItemFromServerCoroutine(private val presenter: OfferPopupPresenter,
    private val shopId: Long,
    private val itemId: Long,
    private val modelId: Long) {

  suspend operator fun invoke() {
    val result = presenter.getItemFromServerInteractor.fetchItem(shopId, itemId)
    // Only a ServerItemSuccess result is bound; any other result leaves the popup unchanged.
    if (result is GetItemFromServerInteractor.ServerItemResult.ServerItemSuccess) {
      presenter.bindItemDetail(result.item, modelId)
    }
  }
}
