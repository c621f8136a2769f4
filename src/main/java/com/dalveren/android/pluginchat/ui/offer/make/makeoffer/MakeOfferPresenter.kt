/*
 * Loads one item for the offer screen from two sources at once. One coroutine reads the cached
 * copy on the IO dispatcher and binds it. The other asks the server and binds the result, or
 * reports the item unavailable for one error code. The two launches are not ordered, so either
 * bind can land second. The view is reached only through a nullable reference.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemFromServerInteractor
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MakeOfferPresenter(
    val getItemFromDBInteractor: GetItemFromDBInteractor,
    private val getItemFromServerInteractor: GetItemFromServerInteractor
) : WeakPresenter<MakeOfferView>() {

    fun loadItem(itemId: Long, modelId: Long) {
        // Loads the item cached in the database.
        scope.launch {
            val result = withContext(Dispatchers.IO) { getItemFromDBInteractor.fetchItem(itemId, modelId) }
            // A missing item binds nothing.
            result.item?.let { itemDetailData ->
                view?.bindItem(itemDetailData)
            }
        }
        // Runs alongside the database read rather than after it, so a slow server call does not
        // delay the cached bind.
        scope.launch {
            when (val result = getItemFromServerInteractor.fetchItem(itemId, modelId)) {
                is GetItemFromServerInteractor.ServerItemResult.ServerItemSuccess -> {
                    val item = result.item
                    view?.bindItem(item)
                }
                is GetItemFromServerInteractor.ServerItemResult.ServerItemError -> {
                    // Error codes other than the one matched below leave the view as it is.
                    when (result.errorCode) {
                        10013 -> view?.showUnavailable() // item unavailable
                    }
                }
                else -> Unit
            }
        }
    }
}
