/*
 * Fetches checkouts for a list of ids through the order API, maps each returned checkout into a
 * DBCheckoutItem, saves the batch to the checkout store and reports the outcome as a Result.
 * process hands the request to fetchCheckoutList, which turns an unsuccessful response, a null
 * body or any thrown exception into Result.Error. onResult posts "CHECKOUT_LIST_SAVED" on the
 * network bus for Success and sends nothing for Error.
 */
package com.dalveren.app.domain.interactor.order

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.CheckoutItemStore
import com.dalveren.app.database.orm.bean.DBCheckoutItem
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.OrderApi
import com.dalveren.app.network.http.data.order.GetCheckoutListRequest
import com.dalveren.app.util.EventBus as AppEventBus

class GetCheckoutListInteractor(
    eventBus: AppEventBus,
    private val orderApi: OrderApi,
    private val checkoutStore: CheckoutItemStore) : BaseInteractor2<GetCheckoutListInteractor.Data, GetCheckoutListInteractor.Result>(eventBus) {
    /**
     * Request data with value equality over both fields, so two requests for the same ids and shop
     * compare equal.
     */
    class Data(val checkoutIds: List<Long>,
               val managedShopId: Int?) : BaseInteractor2.RequestData("GetCheckoutListInteractor",
                                                                      "GetCheckoutListInteractor", 0, false) {
        override fun equals(other: Any?): Boolean {
            if (other is Data) {
                // List equality is element by element and order-sensitive, so ids [1, 2] and [2,
                // 1] make unequal Data.
                return checkoutIds == other.checkoutIds
                        && managedShopId == other.managedShopId
            }
            return false
        }

        override fun hashCode(): Int {
            // With a null shop the result is the list hash times 31 plus 0, so a null shop and a
            // shop whose hash is 0 hash alike but still compare unequal.
            return this.checkoutIds.hashCode() * 31 + (this.managedShopId?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Data(checkoutIds=$checkoutIds, managedShopId=$managedShopId)"
        }
    }

    sealed class Result {
        object Success: Result()
        /**
         * Exception does not override equals, so unless a subclass does, two Errors are equal only
         * when they wrap the same exception instance.
         */
        class Error(val ex: Exception) : Result() {
            override fun equals(other: Any?): Boolean {
                return if (this === other) {
                    true
                } else other is Error
                        && this.ex == other.ex
            }

            override fun hashCode(): Int {
                return ex.hashCode()
            }

            override fun toString(): String {
                return "Error(ex=$ex)"
            }
        }
    }

    override fun process(data: Data): Result {
        return fetchCheckoutList(data)
    }

    override fun onResult(result: Result) {
        when (result) {
            is Result.Success -> {
                // The event carries no payload; the fetched items are reached through
                // checkoutStore.
                EventBus.post("CHECKOUT_LIST_SAVED", BusEvent(), EventBus.BusType.NETWORK_BUS)
            }

            is Result.Error -> {
                // Errors are not broadcast
            }
        }
    }

    private fun fetchCheckoutList(data: Data): Result {
        return try {
            val checkoutItems = arrayListOf<DBCheckoutItem>()
            val orderIds = arrayListOf<Long>()

            val request = GetCheckoutListRequest(checkoutIds = data.checkoutIds)
            // execute() blocks the calling thread until the response arrives, and I/O failures
            // throw into the catch below.
            val response = orderApi.getCheckoutListByIdList(request).execute()
            val body = response.body()

            if (response.isSuccessful && body != null) {
                // A missing data block or checkout list becomes an empty list, so an empty batch
                // is still saved and Success is returned.
                val fetchedCheckouts = body.data?.checkouts ?: emptyList()
                for (checkout in fetchedCheckouts) {
                    // Entries with checkoutId 0 are skipped; ids 5, 0 and 7 save two items.
                    if ((checkout.checkoutId != 0L)) {
                        val checkoutItem = DBCheckoutItem()

                        DataMapper.mapCheckoutItem(checkout, checkoutItem)
                        checkoutItems.add(checkoutItem)
                        orderIds.add(checkoutItem.checkoutId)
                    }
                }

                // Save to database/store
                checkoutStore.saveCheckoutItems(checkoutItems)

                Result.Success
            } else {
                Result.Error(RuntimeException("API Fails"))
            }
        } catch (exc: Exception) {
            // Network, mapping and store failures all end here and produce an Error, which
            // onResult does not broadcast.
            Logger2.d(exc)
            Result.Error(exc)
        }
    }
}
