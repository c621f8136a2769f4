/*
 * Builds CplItemDetail views of every product in the ProductRepository cache, fills each one with
 * its model details from ModelComponent, and posts the list on the subAccountShopItemsLoaded
 * event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.AppBridge
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository

class GetItemListByShopInteractor(
    eventBus: EventBus,
    private val itemComponent: ProductRepository,
    private val modelComponent: ModelComponent
) : BaseInteractor2<GetItemListByShopInteractor.GetItemListParams, GetItemListByShopInteractor.GetItemListResult>(eventBus) {
    class GetItemListParams (val shopId: Long) : RequestData("SAGetItemListByShopInteractor", "use_case", 0, false)

    data class GetItemListResult(
        val shopId: Long,
        val productList: List<CplItemDetail>
    )

    override fun onResult(result: GetItemListResult) {
        /**
         * The result is stored as the event's value before post is called.
         */
        AppBridge.getEvents().subAccountShopItemsLoaded.let {
            it.value = result
            it.post()
        }
    }

    override fun process(data: GetItemListParams): GetItemListResult {
        // The list comes only from the cache and is not filtered by shopId, which is just copied
        // into the result so receivers can match it to the request. An empty cache gives an empty
        // productList.
        val result: List<CplItemDetail> = itemComponent.getCachedProducts().map {
            CplItemDetail().apply {
                val models = modelComponent.getModelDetails(it.getItemId()).toList()
                AppKitTools.fillCplItemDetail(it, models, this)
            }
        }

        return GetItemListResult(data.shopId, result)
    }
}
