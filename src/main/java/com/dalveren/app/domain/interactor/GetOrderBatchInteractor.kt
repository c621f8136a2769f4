/*
 * Fetches order details in groups and stores them locally. `fetchOrders` splits the orders by
 * whether they belong to the user's own shop and hands batches of at most 20 to `post2`. `process`
 * then calls either the seller or the buyer order endpoint for each batch. On success it can
 * record the ids in the chat session cache, map the orders to `DBOrderDetail`, check their return
 * status and save them. `onResult` only announces that a batch of a given `type` finished, and
 * listeners must read the orders from `orderStore`.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.data.ChatSessionCache
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.data.OrderDetailSaver
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.api.OrderApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsRequest
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsResponse
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsRequest
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsResponse
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.Result2

class GetOrderBatchInteractor(
    eventBus: EventBus,
    val orderApi: OrderApi,
    val chatSessionCache: ChatSessionCache,
    val orderStore: OrderDetailStore,
    val userInfo: UserInfo,
    val chatApi: ChatApi,
) : BaseInteractor2<GetOrderBatchInteractor.Data, Result2<GetOrderBatchInteractor.Data>>(eventBus) {

    override fun process(data: Data): Result2<Data> {
        try {
            // With the session cache required, orders already fetched in this session are skipped.
            // For example, ids 1, 2 and 3 with 2 cached send a request for only 1 and 3. If every
            // id is cached, the request is still made with an empty list.
            val shopOrderIdToFetch = if (data.isRequiredSessionCache) {
                data.shopOrderToFetch
                    .filter { !chatSessionCache.fetchedOrderIds.contains(it.orderId) }
            } else {
                data.shopOrderToFetch
            }

            val orderIdsToFetch = shopOrderIdToFetch
                .map { it.orderId }

            // The managed shop id and the `business_id=6` string are sent only when
            // `managedShopId` is non-null. Otherwise both arguments are null.
            val httpResponse = if (data.isSeller) {
                orderApi.getSellerOrderListByIdList(
                    data.managedShopId.takeIf { data.hasManagedShop() },
                    "business_id=6".takeIf { data.hasManagedShop() },
                    GetSellerOrderListByIdsRequest(
                        orderIds = orderIdsToFetch,
                    ),
                ).execute()
            } else {
                orderApi.getBuyerOrderListByIdList(
                    data.managedShopId.takeIf { data.hasManagedShop() },
                    "business_id=6".takeIf { data.hasManagedShop() },
                    GetBuyerOrderListByIdsRequest(
                        orderIds = orderIdsToFetch,
                    ),
                ).execute()
            }

            // Success needs both a 2xx HTTP status and `isSuccess` on the body, and a null body
            // counts as failure.
            return if (httpResponse.isSuccessful && (httpResponse.body() as BaseResponse?)?.isSuccess == true) {
                if (data.isRequiredSessionCache) {
                    // Ids are cached only after a successful response, so the orders in a failed
                    // batch are requested again next time.
                    chatSessionCache.fetchedOrderIds.addAll(orderIdsToFetch)
                }

                val orders = if (data.isSeller) {
                    (httpResponse.body() as? GetSellerOrderListByIdsResponse)?.data?.orders
                } else {
                    (httpResponse.body() as? GetBuyerOrderListByIdsResponse)?.data?.orders
                }

                // If the response has no order list, `dbOrders` is null and is passed to
                // `saveOrderDetails` as null.
                val dbOrders = orders
                    ?.map {
                        DBOrderDetail().apply {
                            DataMapper.mapOrder(it, this)
                        }
                    }
                    ?.also {
                        if (it.isNotEmpty()) {
                            OrderDetailSaver.checkOrderReturnStatus(it, chatApi)
                        }
                    }

                orderStore.saveOrderDetails(dbOrders)

                Result2.Success(data)
            } else {
                // `AppUtils.toError` turns the failed response into the returned `Result2`.
                AppUtils.toError(httpResponse)
            }
        } catch (e: Exception) {
            // Any exception, including from mapping or saving, becomes Result2.Error, and
            // onResult then sends no event.
            return Result2.Error(e)
        }
    }

    /**
     * Only a success sends an event, and it carries only `data.type`. The channel depends on
     * whether a managed shop id was given.
     */
    override fun onResult(result: Result2<Data>) {
        if (result is Result2.Success) {
            val data = result.data

            if (data.hasManagedShop()) {
                eventBus.events().managedShopOrderBatchFetched.also {
                    it.data = data.type
                }.send()
            } else {
                eventBus.events().orderBatchFetched.also {
                    it.data = data.type
                }.send()
            }
        }
    }

    data class ShopOrderToFetch(val shopId: Long, val orderId: Long)

    /**
     * `isSeller` is set by `fetchOrders` and picks the endpoint and response type used in
     * `process`.
     */
    data class Data(
        val type: Int?,
        val shopOrderToFetch: List<ShopOrderToFetch>,
        val isSeller: Boolean,
        val isRequiredSessionCache: Boolean,
        val managedShopId: Long?,
    ) : BaseInteractor2.RequestData(TAG, TAG, 0, true) {
        fun hasManagedShop() = managedShopId != null
    }

    companion object {
        private const val TAG = "GetOrderBatchInteractor"
    }

    fun fetchOrders(ordersToFetch: List<ShopOrderToFetch>, type: Int?, isRequiredSessionCache: Boolean, managedShopId: Long?) {
        // Orders whose `shopId` equals the user's shop are fetched as seller, and all others as
        // buyer. For example, 45 own-shop orders become batches of 20, 20 and 5.
        val (normals, others) = ordersToFetch.partition { it.shopId == userInfo.shopId }

        normals.chunked(20).forEach {
            post2(Data(type, it, true, isRequiredSessionCache, managedShopId))
        }

        others.chunked(20).forEach {
            post2(Data(type, it, false, isRequiredSessionCache, managedShopId))
        }
    }
}
