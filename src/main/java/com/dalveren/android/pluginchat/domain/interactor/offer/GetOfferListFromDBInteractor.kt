/*
 * Builds the offer popup list for one user from local stores: the received offers, and, when no
 * shop is given, also the sent offers. Each group is preceded by a header entry whenever its id
 * list is non-empty. Every offer goes through mapOfferModel, which fills in the snapshot and item
 * detail from the caches, uses placeholders for missing ones and collects the keys of missing
 * items. When makeRequest is true, missing snapshots are requested one offer at a time and missing
 * items in one batch call at the end. The public execute overloads turn a null result from the
 * base class into an empty list for the user.
 */
package com.dalveren.android.pluginchat.domain.interactor.offer

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.OfferIdStore
import com.dalveren.android.pluginchat.data.store.OfferStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.domain.interactor.GetItemSnapshotInteractor
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemBatchInteractor
import com.dalveren.android.pluginchat.domain.mapper.ItemMapper
import com.dalveren.ar.R
import com.dalveren.arch.network.util.ListUtils
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupContext
import com.dalveren.plugins.chatinterface.offer.model.VMOffer
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

/**
 * Get offer list from the database
 */
class GetOfferListFromDBInteractor(
    dispatcher: CoroutineDispatcher,
    private val offerStore: OfferStore,
    private val itemStore: ProductCacheStore,
    private val modelStore: ModelCacheStore,
    private val offerIdListStore: OfferIdStore,
    private val getItemBatchInteractor: GetItemBatchInteractor,
    private val mGetItemSnapshotInteractor: GetItemSnapshotInteractor
) : BaseCoroutineInteractor<GetOfferListFromDBInteractor.Data, GetOfferListFromDBInteractor.Result>(dispatcher) {

    data class Data(
        val shopId: Long? = null,
        val userId: Long,
        val makeRequest: Boolean
    ) : BaseCoroutineInteractor.Input()

    data class Result(
        val userId: Long,
        val offerList: List<OfferPopupContext>
    )

    suspend fun execute(
        shopId: Long,
        userId: Long,
        makeRequest: Boolean
    ): Result {
        /**
         * The base execute can return null, and the fallback keeps the userId. For example,
         * execute(5, 9, false) returning null gives Result(9, emptyList()).
         */
        return execute(
            Data(shopId = shopId, userId = userId, makeRequest = makeRequest)
        ) ?: Result(userId = userId, offerList = emptyList())
    }

    suspend fun execute(userId: Long, makeRequest: Boolean): Result {
        return execute(Data(userId = userId, makeRequest = makeRequest))
                   ?: Result(userId = userId, offerList = emptyList())
    }

    override suspend fun onExecute(params: Data): Result {
        val offerList = mutableListOf<OfferPopupContext>()
        val itemIdList = mutableListOf<ProductSnapshotKey>()

        // runInterruptible runs the blocking store call so that cancelling the coroutine
        // interrupts it. The true flag selects the ids grouped under the received-offers header.
        val receivedOfferIds = runInterruptible {
            offerIdListStore.getOfferIds(params.shopId, params.userId, true)
        }
        val receivedOfferList = runInterruptible {
            offerStore.getOffers(receivedOfferIds)
        }

        // A quantity of -2 marks a section header entry
        if (params.shopId == null && !ListUtils.isEmpty(receivedOfferIds)) {
            offerList.add(OfferPopupContext().apply {
                quantity = -2
                note = AppKitTools.getString(R.string.sp_label_offers_received)
            })
        }
        offerList.addAll(receivedOfferList.map {
            mapOfferModel(it, params.makeRequest, itemIdList)
        })
        // Sent offers are always fetched with a null shop, and only when no shopId was given.
        if (params.shopId == null) {
            val sentOfferIds = runInterruptible {
                offerIdListStore.getOfferIds(null, params.userId, false)
            }
            val sentOfferList = runInterruptible {
                offerStore.getOffers(sentOfferIds)
            }

            if (!ListUtils.isEmpty(sentOfferIds)) {
                offerList.add(OfferPopupContext().apply {
                    quantity = -2
                    note = AppKitTools.getString(R.string.sp_label_offers_sent)
                })
            }

            offerList.addAll(sentOfferList.map {
                mapOfferModel(it, params.makeRequest, itemIdList)
            })
        }

        // itemIdList holds one key per mapped offer, from both groups, whose item detail was
        // missing from the cache, so the same item can appear more than once.
        if (!ListUtils.isEmpty(itemIdList) && params.makeRequest) {
            getItemBatchInteractor.fetchInBatches(itemIdList)
        }
        return Result(userId = params.userId, offerList = offerList)
    }

    /**
     * Besides returning the mapped entry, this adds a key to itemIdList whenever the item detail
     * is not cached, and it may start a snapshot fetch.
     */
    private fun mapOfferModel(offer: OfferEntity, makeRequest: Boolean, itemIdList: MutableList<ProductSnapshotKey>): OfferPopupContext {
        return OfferPopupContext().also {
            it.offer = VMOffer.fromEntity(offer)
            // If snapshotId is 0 or negative, there is no snapshot lookup and the snapshot field
            // keeps its default.
            if (offer.snapshotId > 0) {
                val itemSnapshot = itemStore.getItemSnapshot(offer.snapshotId)
                if (itemSnapshot != null) {
                    it.snapshot = ItemMapper.toItemSnapshotInfoData(
                        itemSnapshot,
                        modelStore.modelSnapshotDao.queryByItemId(itemSnapshot.itemId)
                    )
                } else {
                    // A snapshot id with no cached snapshot is shown as a deleted item with an
                    // empty image and no models.
                    val snapShot = ItemSnapshotEntity().apply {
                        shopId = offer.shopId
                        snapshotId = offer.snapshotId
                        name = AppKitTools.getString(R.string.sp_deleted_item)
                        image = ""
                    }
                    it.snapshot =
                        ItemMapper.toItemSnapshotInfoData(snapShot, emptyList())
                    if (makeRequest) {
                        // This runs only when makeRequest is true and fetches just this offer's
                        // missing snapshot.
                        mGetItemSnapshotInteractor.execute(GetItemSnapshotInteractor.Data(offer.shopId, offer.snapshotId))
                    }
                }
            }
            // The item detail is looked up for every offer, whether or not it has a snapshot.
            val itemDetail = itemStore.getItemDetail(offer.itemId)
            if (itemDetail != null) {
                it.itemDetail = ItemMapper.toItemDetailData(itemDetail, modelStore.getModels(itemDetail.itemId))
            } else {
                // The placeholder keeps the offer's item and shop ids and shows a placeholder name
                // until the batch fetch fills the cache.
                val tempItem = ProductDbItem.createPlaceholder(
                    offer.itemId,
                    offer.shopId,
                    R.string.sp_product_name_placeholder
                )
                it.itemDetail =
                    ItemMapper.toItemDetailData(tempItem, emptyList())
                itemIdList.add(ProductSnapshotKey(offer.itemId, offer.shopId))
            }
        }
    }
}
