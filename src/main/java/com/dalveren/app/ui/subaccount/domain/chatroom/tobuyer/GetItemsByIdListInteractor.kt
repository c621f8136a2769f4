/*
 * Turns a list of ProductSnapshotKey entries into CplItemDetail views in key order and posts them
 * with the caller's presenterId on subAccountItemsByIdLoaded. Products found in the repository are
 * filled with their model details. Missing ones get a placeholder built from the key and a string
 * resource. When the caller asks for it, every key is then passed to GetItemBatchInteractor so
 * fresh data can be fetched.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import android.util.Pair
import com.dalveren.app.AppBridge
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.domain.interactor.chat.GetItemBatchInteractor
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem

class GetItemsByIdListInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val modelComponent: ModelComponent,
    private val getItemBatchInteractor: GetItemBatchInteractor
) : BaseInteractor2<GetItemsByIdListInteractor.GetItemsByIdListParams, GetItemsByIdListInteractor.GetItemsByIdListResult>(eventBus) {
    class GetItemsByIdListParams(
        val presenterId: Int,
        val itemIdList: List<ProductSnapshotKey>,
        val syncRequired: Boolean
    ) : RequestData("SAGetItemsByIdListInteractor", "use_case", 0, false)

    data class GetItemsByIdListResult(
        val presenterId: Int,
        val productList: List<CplItemDetail>
    )

    override fun onResult(result: GetItemsByIdListResult) {
        AppBridge.getEvents().subAccountItemsByIdLoaded.let {
            it.value = result
            it.post()
        }
    }

    override fun process(data: GetItemsByIdListParams): GetItemsByIdListResult {
        val detailList = mutableListOf<CplItemDetail>()
        // Collects the (shopId, itemId) pairs for the batch fetch. Do not confuse this local list
        // with data.syncRequired, which is the caller's on/off flag.
        val syncRequired = mutableListOf<Pair<Long, Long>>()
        // The map is looked up below by the key's itemId, the same value passed in here.
        val productsMap =
            itemComponent.getProductsByIds(data.itemIdList.map { key -> key.itemId })

        data.itemIdList.forEach {
            val item = CplItemDetail()
            val product = productsMap[it.itemId]
            if (product != null) {
                val models = modelComponent.getModelDetails(product.getItemId())
                AppKitTools.fillCplItemDetail(product, models, item)
                // Both branches queue the key as (shopId, itemId), so a later fetch covers found
                // and missing products alike.
                syncRequired.add(Pair(it.shopId, it.itemId))
            } else {
                // The placeholder keeps a row in the list for a product that is not stored yet,
                // and it has no models.
                val placeholder = ProductDbItem.createPlaceholder(it.itemId, it.shopId, R.string.sp_product_name_placeholder)
                AppKitTools.fillCplItemDetail(placeholder, listOf(), item)
                syncRequired.add(Pair(it.shopId, it.itemId))
            }

            // Skips an item equal, by CplItemDetail equality, to one already added, for example
            // when the same key appears twice in itemIdList.
            if (!detailList.contains(item)) {
                detailList.add(item)
            }
        }
        // fetch item info for all requested keys
        if (!AppUtils.isListEmpty(syncRequired) && data.syncRequired) {
            getItemBatchInteractor.fetchItemsInBatches(syncRequired, false)
        }
        return GetItemsByIdListResult(data.presenterId, detailList)
    }
}
