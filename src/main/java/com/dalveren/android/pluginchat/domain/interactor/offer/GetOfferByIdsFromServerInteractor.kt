/*
 * Fetches offers by id, optionally scoped to a shop, from the offer API and saves them into
 * OfferStore. The execute overloads build a Data for the base interactor, and onExecute makes the
 * request, maps each returned offer to a database object and saves them in one call. Result only
 * reports success, not the offers.
 */
package com.dalveren.android.pluginchat.domain.interactor.offer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.store.OfferStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.mapper.OfferMapper
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.OfferApi
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetOfferByIdsFromServerInteractor(
    dispatcher: CoroutineDispatcher,
    private val offerApi: OfferApi,
    private val offerStore: OfferStore
) : BaseCoroutineInteractor<GetOfferByIdsFromServerInteractor.Data, GetOfferByIdsFromServerInteractor.Result>(
    dispatcher
) {

    override suspend fun onExecute(input: Data): Result {
        with(input) {
            try {
                // runInterruptible runs the call so that cancelling the coroutine interrupts the
                // thread it blocks on.
                val response = runInterruptible {
                    offerApi.getOffer(
                        GetOfferRequest(
                            shopId = shopId,
                            offerIds = offerIds.map { it.toString() }
                        )
                    ).toResponse()
                }

                if (response.isSuccess()) {
                    // A successful status alone yields Result(true): if the body, its data or its
                    // offer list is null, nothing is saved.
                    val offerResponse = response.body as OfferResponse?
                    offerResponse?.data?.offers?.let { offerList ->
                        offerStore.saveOffers(offerList.map {
                            OfferMapper.toOfferDbObject(it)
                        })
                    }

                    return Result(true)
                }

            } catch (e: CancellationException) {
                // Rethrown so cancellation propagates instead of being swallowed by the Exception
                // catch below.
                throw e
            } catch (e: Exception) {
                Logger2.d(e)
            }
            // Reached on a non-success response or after any other exception is logged.
            return Result(false)

        }
    }


    /**
     * Ids become strings because Data holds strings; a null from the base execute becomes
     * Result(false).
     */
    suspend fun execute(shopId: Long, offerIds: List<Long>): Result {
        return execute(
            Data(
                shopId = shopId,
                offerIds = offerIds.map { it.toString() }
            )
        ) ?: Result(false)
    }

    /**
     * Without a shop, shopId stays null in the request.
     */
    suspend fun execute(offerIds: List<Long>): Result {
        return execute(
            Data(
                offerIds = offerIds.map { it.toString() }
            )
        ) ?: Result(false)
    }

    data class Data(val shopId: Long? = null, val offerIds: List<String>) : Input()

    data class Result(
        val isSuccess: Boolean
    )
}
