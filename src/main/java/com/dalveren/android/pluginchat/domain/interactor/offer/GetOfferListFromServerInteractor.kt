/*
 * Fetches one page of offers for a user, optionally scoped to a shop, from the offer API and
 * caches it locally. The two public entry points build a Data and hand it to the base class's
 * execute, turning a null outcome into Result(false). onExecute makes the blocking request, maps
 * each returned offer to an OfferEntity, saves the entities and then the id list keyed by shop,
 * user and seller flag. Only a success response yields Result(true), and cancellation is the only
 * failure that escapes as an exception.
 */
package com.dalveren.android.pluginchat.domain.interactor.offer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.mapper.OfferMapper
import com.dalveren.android.pluginchat.data.store.OfferIdStore
import com.dalveren.android.pluginchat.data.store.OfferStore
import com.dalveren.android.pluginchat.isSuccess
import com.dalveren.android.pluginchat.network.http.api.OfferApi
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferListRequest
import com.dalveren.android.pluginchat.network.http.data.offer.OfferResponse
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible
import kotlin.coroutines.cancellation.CancellationException

class GetOfferListFromServerInteractor(
    dispatcher: CoroutineDispatcher,
    private val offerApi: OfferApi,
    private val offerStore: OfferStore,
    private val offerIdListStore: OfferIdStore
) : BaseCoroutineInteractor<GetOfferListFromServerInteractor.Data, GetOfferListFromServerInteractor.Result>(dispatcher) {

    /**
     * Calls without a shop id, so shopId stays null. A null from execute is reported as
     * Result(false).
     */
    suspend fun fetchOffers(userId: Long, offset: Int, limit: Int, isSeller: Boolean): Result {
        return execute(
            Data(
                userId = userId,
                offset = offset,
                limit = limit,
                isSeller = isSeller
            )) ?: Result(false)
    }

    /**
     * Same as fetchOffers but sets shopId, so the saved id list is keyed with that shop instead of
     * null.
     */
    suspend fun fetchOffersByUser(shopId: Long, userId: Long, offset: Int, limit: Int, isSeller: Boolean): Result {
        return execute(
            Data(
                shopId = shopId,
                userId = userId,
                offset = offset,
                limit = limit,
                isSeller = isSeller
            )) ?: Result(false)
    }

    override suspend fun onExecute(params: Data): Result {
        return try {
            // runInterruptible runs the blocking API call so that coroutine cancellation
            // interrupts the waiting thread instead of leaving the call running.
            val response = runInterruptible {
                offerApi.getOfferList(
                    GetOfferListRequest(
                        params.shopId,
                        params.userId,
                        params.offset,
                        params.limit,
                        params.isSeller
                    )
                ).toResponse()
            }
            // A success response with a null body or no offers still saves empty lists, so the id
            // list stored for this key becomes empty.
            if (response.isSuccess()) {
                run {
                    val offers = mutableListOf<OfferEntity>()
                    // Ids are collected in response order, matching the page the server returned.
                    val ids = mutableListOf<Long>()
                    (response.body as OfferResponse?)?.data?.offers?.forEach {
                        val offerDbObject = OfferMapper.toOfferDbObject(it)
                        offers.add(offerDbObject)
                        ids.add(offerDbObject.offerId)
                    }
                    // Entities are stored before the id list; if saveOffers throws, saveOfferIds
                    // is skipped and the catch below reports false.
                    offerStore.saveOffers(offers)
                    offerIdListStore.saveOfferIds(params.shopId, params.userId, params.isSeller, ids)
                }
                Result(true)
            } else {
                Result(false)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure in the request, mapping or saving is logged and turned into
            // Result(false) rather than thrown.
            Logger2.d(e)
            Result(false)
        }
    }

    /**
     * offset and limit are passed to the request unchanged; shopId defaults to null for the
     * unscoped fetch.
     */
    data class Data(
        val shopId: Long? = null,
        val userId: Long,
        val offset: Int,
        val limit: Int,
        val isSeller: Boolean
    ) : BaseCoroutineInteractor.Input()

    data class Result(val isSuccess: Boolean)
}
