/*
 * Fetches an item by id and shop through the presenter's interactor and binds it only when both
 * the item and the view exist.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

class LoadItemFromDbCoroutine (
   private val presenter: MakeOfferPresenter,
   private val itemId: Long,
   private val shopId: Long
){
   suspend operator fun invoke() {
      val result = presenter.getItemFromDBInteractor.fetchItem(itemId, shopId)
      result.item?.let { presenter.view?.bindItem(it) }
   }
}
