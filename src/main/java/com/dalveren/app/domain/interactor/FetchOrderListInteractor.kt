/*
 * Fetches one page of the seller's type-6 order list, caches the order details and the page's
 * order ids, then announces completion on the event bus. process runs the request and splits the
 * returned orders. Status-0 orders are deleted, and every other order is mapped and saved. It then
 * writes the page's ids to the managed-shop id store or to the per-user preference store. Offset 0
 * replaces the stored id list, while any other offset appends to it. onResult sends an event only
 * for a success result, and picks the shop or user event by whether a shop id was given.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.store.order.OrderIdCacheStore
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.data.OrderDetailSaver
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.api.OrderApi
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListRequest
import com.dalveren.app.ui.subaccount.data.store.OrderIdListStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class FetchOrderListInteractor(
    eventBus: EventBus,
    private val orderApi: OrderApi,
    private val orderStore: OrderDetailStore,
    private val orderIdStore: OrderIdCacheStore,
    private val saOrderIdStore: OrderIdListStore,
    private val chatApi: ChatApi
) : BaseInteractor2<FetchOrderListInteractor.FetchOrderListData, Result2<FetchOrderListInteractor.FetchOrderListData>>(eventBus) {

    override fun process(data: FetchOrderListData): Result2<FetchOrderListData> {
        try {
            // The shop id and the "business_id=6" query are both passed only when a managed shop
            // is set, and both are null otherwise; the request never asks for the order count.
            val response = orderApi.listSellerTypeOrderList(
                if (data.hasManagedShop()) {
                    data.managedShopId
                } else {
                    null
                },
                if (data.hasManagedShop()) {
                    "business_id=6"
                } else {
                    null
                },
                GetSellerOrderListRequest(
                    type = 6,
                    limit = data.limit,
                    offset = data.offset,
                    userId = data.userId,
                    getOrderCount = false
                )
            ).execute()

            // Success needs both an HTTP success and a body whose isSuccess is true; a missing
            // body or any other outcome becomes an error through AppUtils.toError.
            return if (response.isSuccessful && response.body()?.isSuccess() == true) {
                val dbOrders = ArrayList<DBOrderDetail>()
                val orderIds = ArrayList<Long>()
                val deleteIds = ArrayList<Long>()
                val moneyFlowingOrderIds = ArrayList<Long>()
                // Orders with a null id are skipped. Status-0 ids only go to deleteIds, and every
                // other order is mapped and its id kept in page order. For example, statuses [0,
                // 5, 2] give one delete and two saved orders, and the status-5 order is also
                // recorded in moneyFlowingOrderIds.
                response.body()?.data?.orders?.forEach { order ->
                    val orderIdLong = order.orderId
                    if (orderIdLong != null) {
                        if (order.status == 0) {
                            deleteIds.add(orderIdLong)
                        } else {
                            if (order.status == 5) {
                                moneyFlowingOrderIds.add(orderIdLong)
                            }

                            val dbOrder = DBOrderDetail()
                            DataMapper.mapOrder(order, dbOrder)
                            dbOrders.add(dbOrder)

                            orderIds.add(orderIdLong)
                        }
                    }
                }

                if (!moneyFlowingOrderIds.isEmpty()) {
                    RequestId()
                }

                if (dbOrders.isNotEmpty()) {
                    // The return-status check runs on the mapped orders before they are saved
                    // below.
                    OrderDetailSaver.checkOrderReturnStatus(dbOrders, chatApi)
                }

                // Deletions run before saves, and deleteByIds is called even when the page had no
                // status-0 orders.
                orderStore.deleteByIds(deleteIds)
                orderStore.saveOrderDetails(dbOrders)

                // A first page overwrites the stored id list, so a fresh list needs an offset-0
                // fetch before later pages append to it.
                if (data.offset == 0) {
                    val shopId = data.managedShopId
                    // shopId is copied into a local so the null check gives a smart cast;
                    // hasManagedShop already implies it is non-null.
                    if (data.hasManagedShop() && shopId != null) {
                        saOrderIdStore.saveOrderIds(shopId, data.userId, orderIds)
                    } else {
                        // Without a managed shop, the first page is written straight to
                        // preferences under "u_" plus the user id, so user 42 is stored under
                        // "u_42".
                        orderIdStore.mPref.edit().putString("u_" + data.userId, orderIdStore.serializeIdList(orderIds)).apply()
                    }
                } else {
                    val shopId = data.managedShopId
                    if (data.hasManagedShop() && shopId != null) {
                        saOrderIdStore.appendOrderIds(shopId, data.userId, orderIds)
                    } else {
                        orderIdStore.addUserOrderIds(data.userId, orderIds)
                    }
                }

                Result2.Success(data)
            } else {
                AppUtils.toError(
                    response
                )
            }
        } catch (e: Exception) {
            // Any exception, including network failures thrown by execute, is returned as an error
            // result instead of propagating.
            return Result2.Error(
                e
            )
        }
    }

    override fun onResult(result: Result2<FetchOrderListData>) {
        // Error results fall through the safe cast to null, so no event is sent for them.
        val orderListResult = result as? Result2.Success<FetchOrderListData>
        orderListResult?.let {
            if (it.data.hasManagedShop()) {
                // The user id is set as event data before send so that listeners can read which
                // user's list was loaded.
                eventBus.events().managedShopOrderListLoaded.data =
                    it.data.userId
                eventBus.events().managedShopOrderListLoaded.send()
            } else {
                eventBus.events().userOrderListLoaded.data =
                    it.data.userId
                eventBus.events().userOrderListLoaded.send()
            }
        }
    }

    fun fetchOrderList(managedShopId: Long?, userId: Long, offset: Int, limit: Int) {
        post2(FetchOrderListData(managedShopId, userId, offset, limit))
    }

    data class FetchOrderListData(
        val managedShopId: Long?,
        val userId: Long,
        val offset: Int,
        val limit: Int
    ) : BaseInteractor2.RequestData("FetchOrderListForUserInteractor", "FetchOrderListForUserInteractor", 0, true) {
        /**
         * Managed-shop mode depends only on managedShopId being non-null.
         */
        fun hasManagedShop() = managedShopId != null

        override fun toString(): String =
            "Data(managedShopId=$managedShopId, userId=$userId, offset=$offset, limit=$limit)"
    }
}
