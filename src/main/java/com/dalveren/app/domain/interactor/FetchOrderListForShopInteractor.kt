/*
 * Fetches one page of a shop's buyer orders, saves them locally and records which order ids belong
 * to the shop. process sorts the returned orders by status: status 0 ids are deleted from the
 * order store, the rest are mapped to DB rows, passed to the return-status check, saved, and their
 * ids written to the shop's id cache. It returns Result2.Success wrapping the input, whatever
 * AppUtils.toError builds from the response, or Result2.Error on an exception. onResult posts the
 * shop id on fetchOrderListResult only for a success.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.store.order.OrderIdCacheStore
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.data.OrderDetailSaver
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.api.OrderApi
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class FetchOrderListForShopInteractor constructor(
    eventBus: EventBus,
    private val orderApi: OrderApi,
    private val orderStore: OrderDetailStore,
    private val orderIdStore: OrderIdCacheStore,
    private val chatApi: ChatApi
) : BaseInteractor2<RequestData, Any>(eventBus) {
    /**
     * data must be a FetchOrderListForShopData; the cast sits before the try, so another type
     * throws instead of becoming Result2.Error.
     */
    override fun process(data: RequestData): Any {
        data as FetchOrderListForShopData
        return try {
            val forChat = 6
            val limit = data.limit
            val shopId = data.shopId
            val offset = data.offset

            val request = GetBuyerOrderListRequest(forChat, limit, offset, shopId, false)
            // Blocking call; a non-2xx status and a body that is null or not isSuccess both end in
            // AppUtils.toError with the raw response.
            val response = orderApi.listBuyerTypeOrderList(null, null, request).execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    val dbOrderDetails = ArrayList<DBOrderDetail>()
                    val orderIds = ArrayList<Long>()
                    val canceledOrderIds = ArrayList<Long>()
                    val toShipOrderIds = ArrayList<Long>()
                    // Orders with a null orderId are skipped. Example: (id 1, status 0), (id 2,
                    // status 5), (id 3, status 2) gives canceled [1], toShip [2], and rows and ids
                    // for 2 and 3.
                    response.body()?.data?.orders?.apply {
                        forEach {
                            if (it.orderId != null) {
                                if (it.status == 0) {
                                    canceledOrderIds.add(it.orderId!!)
                                } else {
                                    if (it.status == 5) {
                                        toShipOrderIds.add(it.orderId!!)
                                    }
                                    val dbOrderDetail = DBOrderDetail()
                                    DataMapper.mapOrder(it, dbOrderDetail)
                                    dbOrderDetails.add(dbOrderDetail)
                                    orderIds.add(it.orderId!!)
                                }
                            }
                        }
                    }

                    if (toShipOrderIds.isNotEmpty()) {
                        val autoCancelIdentifier: RequestId = RequestId()
                    }

                    if (dbOrderDetails.isNotEmpty()) {
                        // The check gets the same list that is saved below, so whatever it sets on
                        // those rows is saved with them.
                        OrderDetailSaver.checkOrderReturnStatus(dbOrderDetails, chatApi)
                    }

                    // Canceled ids are removed before the remaining rows are saved; both calls run
                    // even when their lists are empty.
                    orderStore.deleteByIds(canceledOrderIds)
                    orderStore.saveOrderDetails(dbOrderDetails)
                    // The key is "s_" plus the shop id, e.g. shop 42 uses "s_42"; an empty first
                    // page stores an empty id list.
                    if (data.offset == 0) {
                        // first page replaces the cached seller order ids
                        orderIdStore.mPref.edit()
                            .putString("s_" + data.shopId, orderIdStore.serializeIdList(orderIds))
                            .apply()
                    } else {
                        // Later pages add their ids to the cached list instead of replacing it.
                        orderIdStore.addSellerOrderIds(data.shopId, orderIds)
                    }
                    // The input data is wrapped so onResult can read the shop id back.
                    Result2.Success(data)
                } else {
                    AppUtils.toError(response)
                }
            } else {
                AppUtils.toError(response)
            }
        } catch (e: Exception) {
            // Only Exception is caught; errors thrown from the body propagate.
            Result2.Error(e)
        }
    }

    /**
     * Error results post nothing, so listeners hear only about successful fetches.
     */
    override fun onResult(result: Any) {
        if (result is Result2.Success<*>) {
            eventBus.events().fetchOrderListResult.apply {
                val inputData = result.data as FetchOrderListForShopData
                data = inputData.shopId
                post()
            }
        }
    }

    /**
     * Request key for this interactor; equality and hash use shopId, offset and limit. Example:
     * shopId 1, offset 0, limit 20 gives 1, then 31, then 981.
     */
    class FetchOrderListForShopData(
        val shopId: Long,
        val offset: Int,
        val limit: Int
    ) : RequestData("FetchOrderListForShopInteractor", "FetchOrderListForShopInteractor", 0, true) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FetchOrderListForShopData) return false

            if (shopId != other.shopId) return false
            if (offset != other.offset) return false
            if (limit != other.limit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = shopId.hashCode()
            result = 31 * result + offset
            result = 31 * result + limit
            return result
        }

        override fun toString(): String {
            return "Data(shopId=$shopId, offset=$offset, limit=$limit)"
        }

    }
}
