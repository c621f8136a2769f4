/*
 * Loads one checkout by id with its orders, maps the checkout to a DBCheckoutItem and each order
 * to a DBOrderDetail, and saves both to their stores. Every failure path collapses to Error(-1):
 * an unsuccessful response, missing data or checkout, or any exception. onResult posts
 * "GET_UNPAID_ORDER_SAVED" on Success, and on Error it posts "GET_UNPAID_ORDER_ERROR" with an
 * OrderDetailEvent that carries the code. Both posts go to the network bus.
 */
package com.dalveren.app.domain.interactor.order

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.CheckoutItemStore
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.database.orm.bean.DBCheckoutItem
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.OrderApi
import com.dalveren.app.network.http.data.order.GetCheckoutDetailRequestData
import com.dalveren.app.ui.order.detail.OrderDetailEvent
import com.dalveren.app.util.EventBus as AppEventBus

class GetUnpaidOrderInteractor(
    eventBus: AppEventBus,
    private val orderApi: OrderApi,
    private val mOrderStore: OrderDetailStore,
    private val mCheckoutStore: CheckoutItemStore) : BaseInteractor2<GetUnpaidOrderInteractor.Data, GetUnpaidOrderInteractor.Result>(eventBus) {
    class Data(val orderId: Long) : BaseInteractor2.RequestData("GetUnpaidOrderInteractor",
                                                                "GetUnpaidOrderInteractor", 0, false)

    sealed class Result {
        object Success: Result()
        /**
         * Equality and hash rest on errorCode alone, so two Error(-1) values are equal.
         */
        class Error(val errorCode: Int) : Result() {
            override fun equals(other: Any?): Boolean {
                return if (this === other) {
                    true
                } else other is Error
                        && this.errorCode == other.errorCode
            }

            override fun hashCode(): Int {
                return errorCode
            }

            override fun toString(): String {
                return "Error(errorCode=$errorCode)"
            }
        }
    }

    override fun process(data: Data): Result {
        return fetchUnpaidOrder(data)
    }

    override fun onResult(result: Result) {
        val eventBusType = EventBus.BusType.NETWORK_BUS
        when (result) {
            is Result.Success -> {
                EventBus.post("GET_UNPAID_ORDER_SAVED", BusEvent(), eventBusType)
            }

            is Result.Error -> {
                // The code, which fetchUnpaidOrder always sets to -1, reaches listeners through
                // the event.
                val event = OrderDetailEvent("", result.errorCode)
                EventBus.post("GET_UNPAID_ORDER_ERROR", event, eventBusType)
            }
        }
    }

    private fun fetchUnpaidOrder(data: Data): Result {
        return try {
            val checkoutItems = arrayListOf<DBCheckoutItem>()
            val orderDetailItems = arrayListOf<DBOrderDetail>()
            val orderIds = arrayListOf<Long>()
            // The one checkout bean is filled once and later wrapped in a one-element list because
            // the store takes a list.
            val checkoutItem = DBCheckoutItem()
            val checkoutRequest = GetCheckoutDetailRequestData(data.orderId)
            // A blocking call; I/O failures throw into the catch below.
            val response = orderApi.getCheckoutDetail(checkoutRequest).execute()
            val body = response.body()
            val checkoutData = body?.data

            // Checking checkout for null here lets it be passed as non-null to the mapper below.
            if (response.isSuccessful && checkoutData != null && checkoutData.checkout != null) {
                DataMapper.mapCheckoutItem(checkoutData.checkout, checkoutItem)

                // A null orderList saves no order details, but the checkout itself is still saved
                // and Success is returned.
                val orderList = checkoutData.checkout.orderList ?: emptyList()

                for (orderData in orderList) {
                    val orderDetailItem = DBOrderDetail()

                    DataMapper.mapOrder(orderData, orderDetailItem)
                    orderDetailItems.add(orderDetailItem)
                }

                checkoutItems.add(checkoutItem)
                orderIds.add(checkoutItem.checkoutId)

                // Save to database/store
                mCheckoutStore.saveCheckoutItems(checkoutItems)
                // Checkout items are saved first, so if this save throws, the checkout stays
                // stored while the result becomes Error(-1).
                mOrderStore.saveOrderDetails(orderDetailItems)

                Result.Success
            } else {
                // Covers a non-2xx response, a null body, null data or a null checkout.
                Result.Error(errorCode = -1)
            }
        } catch (exc: Exception) {
            Logger2.d(exc)
            Result.Error(errorCode = -1)
        }
    }
}
