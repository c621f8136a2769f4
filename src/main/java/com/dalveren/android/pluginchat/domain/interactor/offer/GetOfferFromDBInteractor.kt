/*
 * Reads one offer from OfferStore by id and converts it to a VMOffer. If the store has no such
 * offer, Result holds null. The execute overload also returns Result(null) when the base execute
 * returns null.
 */
package com.dalveren.android.pluginchat.domain.interactor.offer

import com.dalveren.android.pluginchat.data.store.OfferStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetOfferFromDBInteractor(
    dispatcher: CoroutineDispatcher,
    private val offerStore: OfferStore
) : BaseCoroutineInteractor<GetOfferFromDBInteractor.Data, GetOfferFromDBInteractor.Result>(dispatcher) {

    override suspend fun onExecute(input: Data): Result {
        with(input) {
            // runInterruptible lets cancelling the coroutine interrupt the blocking store read.
            val offer = runInterruptible {
                offerStore.getOffer(offerId)?.let {
                    VMOffer.fromEntity(it)
                }
            }
            return Result(offer)
        }
    }


    suspend fun execute(offerId: Long): Result {
        return execute(
            Data(
                offerId
            )
        ) ?: Result(null)
    }

    data class Data(val offerId: Long) : Input()

    data class Result(val offer: VMOffer?)
}
