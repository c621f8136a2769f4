/*
 * Drives an offer popup view. bindItemDetail stores an item and shows it with its matching model.
 * loadOfferFromDb reads an offer, stores it, and sets the title and buttons from the offer status
 * and from whether the current user is the seller. The Load*Coroutine classes call in through the
 * public interactor properties, and the server offer loader calls loadOfferFromDb after a
 * successful refresh. Every UI update goes through a nullable view, so it is skipped when no view
 * is attached.
 */
package com.dalveren.android.pluginchat.ui.offer.popup

import android.view.View
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferByIdsFromServerInteractor
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor
import com.dalveren.android.pluginchat.helper.ChatTracker
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.launch

class OfferPopupPresenter(val userInfo: SdkUserInfo,
    val getItemFromDBInteractor: GetItemFromDBInteractor,
    val getItemFromServerInteractor: GetItemFromServerInteractor,
    val getOfferFromDBInteractor: GetOfferFromDBInteractor,
    val getOfferByIdsFromServerInteractor: GetOfferByIdsFromServerInteractor) : WeakPresenter<OfferPopupView>() {

  var offer: VMOffer? = null
  var itemDetail: ItemDetailData? = null
  var offerPopupMessage: OfferPopupMessage? = null

  /**
   * A null item returns early and keeps any earlier itemDetail. Otherwise the item is stored and
   * the model whose modelId matches is picked. For example, modelId 7 picks the entry with modelId
   * 7, or null when nothing matches or modelDetails is null.
   */
  fun bindItemDetail(itemDetail: ItemDetailData?, modelId: Long) {
    if(itemDetail == null) {
      return
    }
    this.itemDetail = itemDetail
    val modelDetail = itemDetail.modelDetails?.find { it.modelId == modelId }

    view?.bindProduct(itemDetail, modelDetail)
  }

  /**
   * Ids of zero or below are ignored. The database read and all view updates run inside a
   * coroutine launched on scope.
   */
  fun loadOfferFromDb(offerId: Long) {
    if (offerId <= 0) {
      return
    }

    scope.launch {
      val result = getOfferFromDBInteractor.execute(offerId)
      // When the result has no offer, the coroutine ends with the stored offer and the view left
      // as they were.
      val offer = result.offer ?: return@launch

      // Qualified so the presenter's property is assigned, not the local offer.
      this@OfferPopupPresenter.offer = offer
      // The role decides the actions: a seller accepts or declines a pending offer, while a buyer
      // cancels or edits it.
      if (userInfo.userId == offer.sellerUserId) { // seller popup
        // Codes 1 to 4 mean pending, accepted, rejected and cancelled. Any other code changes
        // neither title nor buttons. For the seller, every code except pending hides the divider
        // and the button area.
        when (offer.offerStatus) {
          1 -> { // pending
            view?.apply {
              titleView.text = getString(R.string.sp_offer_pending)
              buttonDivider.visibility = View.VISIBLE
              buttonContainer.visibility = View.VISIBLE

              setLeftButton(getString(R.string.sp_decline_offer), onRejectClick)
              setRightButton(getString(R.string.sp_accept_offer), onAcceptClick)
            }
          }
          2 -> { // accepted
            view?.apply {
              titleView.text = getString(R.string.sp_offer_accepted)
              buttonDivider.visibility = View.GONE
              buttonContainer.visibility = View.GONE
            }
          }
          3 -> { // rejected
            view?.apply {
              titleView.text = getString(R.string.sp_offer_rejected)
              buttonDivider.visibility = View.GONE
              buttonContainer.visibility = View.GONE
            }
          }
          4 -> { // cancelled
            view?.apply {
              titleView.text = getString(R.string.sp_offer_cancelled)
              buttonDivider.visibility = View.GONE
              buttonContainer.visibility = View.GONE
            }
          }
        }
        // Only the seller popup sets its price from the offer, only for tax-applicable offers, and
        // whatever the status is.
        if (offer.isTaxApplicable) {
          view?.setPriceFromOffer(offer)
        }
      } else { // buyer popup
        // The buyer popup keeps the divider and the button area visible for every known code. For
        // codes 2 to 4, the left button is hidden and only the right action is shown.
        when (offer.offerStatus) {
          1 -> { // pending
            view?.apply {
              titleView.text = getString(R.string.sp_offer_pending)
              buttonDivider.visibility = View.VISIBLE
              buttonContainer.visibility = View.VISIBLE

              setLeftButton(getString(R.string.sp_cancel_offer), onCancelClick)
              setRightButton(getString(R.string.sp_edit_offer), onEditClick)
            }

            // The impression is logged only for the buyer's pending popup, even when no view is
            // attached.
            ChatTracker.logEvent("impression", "pending_offer_popup")
          }
          2 -> { // accepted
            view?.apply {
              titleView.text = getString(R.string.sp_offer_accepted)
              buttonDivider.visibility = View.VISIBLE
              buttonContainer.visibility = View.VISIBLE

              buttonLeft.visibility = View.GONE
              setRightButton(getString(R.string.sp_label_go_to_shopping_cart), onCartClick)
            }
          }
          3 -> { // rejected
            view?.apply {
              titleView.text = getString(R.string.sp_offer_rejected)
              buttonDivider.visibility = View.VISIBLE
              buttonContainer.visibility = View.VISIBLE

              buttonLeft.visibility = View.GONE
              // Rejected and cancelled offers both lead the buyer to the same counter-offer
              // action.
              setRightButton(getString(R.string.sp_make_a_new_offer), onCounterOfferClick)
            }
          }
          4 -> { // cancelled
            view?.apply {
              titleView.text = getString(R.string.sp_offer_cancelled)
              buttonDivider.visibility = View.VISIBLE
              buttonContainer.visibility = View.VISIBLE

              buttonLeft.visibility = View.GONE
              setRightButton(getString(R.string.sp_make_a_new_offer), onCounterOfferClick)
            }
          }
        }
      }
    }
  }
}
