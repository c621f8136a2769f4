/*
 * Builds the display order list for one buyer and managed shop, then publishes it. process reads
 * the stored order ids, loads their details and fills a fresh OrderDetail for each, gathering the
 * ids of absent users and checkout items for the requests made after the loop. It returns an
 * OrderListResult, which onResult sends as SA_ORDER_LIST_LOADED and, for probe loads, also as
 * SA_ORDER_LIST_PROBE_LOADED.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.CheckoutItemStore
import com.dalveren.app.data.store.OrderStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.store.mapper.VariantPriceMapper
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.store.order.ReturnItemStore
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.interactor.GetItemSnapshotComponentInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.domain.interactor.order.GetCheckoutListInteractor
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.subaccount.data.store.OrderIdListStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository
import com.dalveren.plugins.chatinterface.product.ModelComponent

/**
 * Builds the sub-account order list for one user and managed shop from locally stored orders.
 * Missing users, snapshots and checkout items are gathered along the way; missing users are then
 * fetched in a single request, and missing checkout items in another when isRetry is set.
 */
class ToBuyerOrderListInteractor(
    eventBus: EventBus,
    private val userStore: UserShopInfoStore,
    private val orderStore: OrderDetailStore,
    private val checkoutStore: CheckoutItemStore,
    @Suppress("unused")
    returnStore: ReturnItemStore,
    private val settingConfigStore: SettingConfigStore,
    private val orderIdStore: OrderIdListStore,
    private val itemComponent: ItemSnapshotRepository,
    private val modelComponent: ModelComponent,
    private val ratingStore: OrderStore,
    private val getItemSnapshotInteractor: GetItemSnapshotComponentInteractor,
    private val getCheckoutListInteractor: GetCheckoutListInteractor,
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        val param = (data as OrderListParam)
        // Order ids kept per managed shop and user, "[]" when there are none
        val orderIdsJson = orderIdStore.mPref.getString(
            "managedShopId_" + param.managedShopId + "u_" + param.userId,
            "[]"
        )!!
        // The key has no separator before "u_": shop 5 and user 9 read "managedShopId_5u_9". Null
        // entries among the loaded details are dropped below.
        val orderDetails =
            orderStore.getOrderDetails(orderIdStore.parseOrderIds(orderIdsJson))
        val orderList = arrayListOf<OrderDetail>()
        val needToUpdateUserIds = arrayListOf<Long>()
        val needToUpdateCheckoutItemIds = arrayListOf<Long>()

        // mapTo appends one new OrderDetail to orderList per non-null stored detail, in the stored
        // order.
        orderDetails.filterNotNull().mapTo(orderList) { orderDetail ->
            val order = OrderDetail()
            val dbUser = userStore.getUserInfo(orderDetail.userId)
            // The order is still filled when the user is missing, with a null user; the last
            // argument is true only when the order belongs to the managed shop.
            if (dbUser == null) {
                needToUpdateUserIds.add(orderDetail.userId)
            }
            AppKitTools.fillOrderDetailWithUser(
                orderDetail,
                dbUser,
                order,
                param.managedShopId == orderDetail.shopId
            )

            // A snapshot id above zero names a first item. If its snapshot is not stored, a load
            // is started and no variant price is filled in this pass; ids of zero or less fill
            // with a null snapshot.
            val itemSnapshotId = order.firstItemSnapshotId
            if (itemSnapshotId > 0) {
                val itemSnapshotEntity
                    = itemComponent.getSnapshotEntity(itemSnapshotId)
                if (itemSnapshotEntity == null) {
                    getItemSnapshotInteractor.loadSnapshot(orderDetail.shopId, itemSnapshotId)
                } else {
                    VariantPriceMapper.fillFirstItemVariantPrice(
                        itemSnapshotEntity,
                        modelComponent,
                        order
                    )
                }
            } else {
                VariantPriceMapper.fillFirstItemVariantPrice(
                    null,
                    modelComponent,
                    order
                )
            }

            // A checkout id above zero names a checkout. A missing stored checkout is queued for
            // fetching, and the order is left without a checkoutItem.
            if (order.getCheckoutId() > 0) {
                val dbCheckoutItem = checkoutStore.getCheckoutItem(order.getCheckoutId())
                if (dbCheckoutItem == null) {
                    needToUpdateCheckoutItemIds.add(order.getCheckoutId())
                } else {
                    val checkoutItem = CheckoutItem()
                    AppKitTools.fillCheckoutItem(
                        dbCheckoutItem,
                        null,
                        emptyList(),
                        settingConfigStore.changePaymentOption,
                        checkoutItem
                    )
                    order.checkoutItem = checkoutItem
                }
            }
            // Completed orders on the buying side that the rating store already holds trigger a
            // store update.
            if (order.isComplete && !order.isSelling) {
                if (ratingStore.containsOrder(order.orderId)) {
                    ratingStore.update()
                }
            }
            // Every order in the returned list is marked read.
            order.setUnread(false)
            order
        }
        // One request covers all missing users; an id appears once per order that lacked it.
        if (needToUpdateUserIds.size > 0) {
            GetUserInfoRequest().requestByUserIds(needToUpdateUserIds)
        }

        // Missing checkout items are fetched only when isRetry is set.
        if (!AppUtils.isListEmpty(needToUpdateCheckoutItemIds) && param.isRetry) {
            getCheckoutListInteractor.post2(GetCheckoutListInteractor.Data(needToUpdateCheckoutItemIds, null))
        }

        val finalList = arrayListOf<OrderDetail>()
        finalList.addAll(orderList)
        // The result carries orderList itself, with the request's ids and flags so subscribers can
        // match it to their request.
        return OrderListResult(
            param.userId,
            param.managedShopId,
            orderList,
            param.isServerTrigger,
            param.isProbe
        )
    }

    override fun onResult(result: Any) {
        val orderList = result as OrderListResult
        val loadedEvent = eventBus.events().SA_ORDER_LIST_LOADED
        loadedEvent.data = orderList
        loadedEvent.send()
        // Probe loads are sent twice, on the general event and on the probe event.
        if (orderList.isProbe) {
            val probeEvent = eventBus.events().SA_ORDER_LIST_PROBE_LOADED
            probeEvent.data = orderList
            probeEvent.send()
        }
    }

    data class OrderListResult(
        val userId: Long,
        val managedShopId: Long,
        val orderList: List<OrderDetail>,
        val isServerTrigger: Boolean,
        val isProbe: Boolean
    )

    /**
     * The request key joins the prefix, userId, isProbe and isServerTrigger, so user 12 with probe
     * true and server trigger false gives "SAGetOrderListForXXInteractor12truefalse";
     * managedShopId and isRetry are not part of it.
     */
    class OrderListParam(
        val managedShopId: Long,
        val userId: Long,
        val isProbe: Boolean,
        val isServerTrigger: Boolean,
        val isRetry: Boolean
    ) : RequestData(
        StringBuilder().append("SAGetOrderListForXXInteractor").append(userId).append(isProbe)
            .append(isServerTrigger).toString(),
        "use_case",
        500,
        true
    )
}
