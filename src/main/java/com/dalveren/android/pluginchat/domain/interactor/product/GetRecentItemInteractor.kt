/*
 * Runs a product sync for a user through ProductRepository.syncProduct. Only a Success result
 * fires recentItemSyncedEvent; any other result is dropped without an event.
 */
package com.dalveren.android.pluginchat.domain.interactor.product

import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor.BaseInteractorParams
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.product.ProductRepository

class GetRecentItemInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
) : BaseInteractor<GetRecentItemInteractor.GetRecentItemParams, Result2<*>>(eventBus) {
    class GetRecentItemParams(val userId: Long) : BaseInteractorParams(REQUEST_TAG, CALLBACK_TAG, 0, false)

    override fun onExecute(data: GetRecentItemParams): Result2<*> {
        return itemComponent.syncProduct(data.userId)
    }

    /**
     * The event carries no data, so listeners must read the synced items themselves.
     */
    override fun onResult(result: Result2<*>) {
        if (result is Result2.Success<*>) {
            eventBus.events().recentItemSyncedEvent.fire()
        }
    }

    companion object {
        private const val REQUEST_TAG = "GetRecentItemInteractor"
        private const val CALLBACK_TAG = REQUEST_TAG
    }
}
