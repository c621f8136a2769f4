/*
 * Builds the order list for one user or one shop from locally cached order ids and stored order
 * details, then publishes it on orderListLoaded and optionally on the legacy event. For each order
 * it fills a view model from the counterparty's stored profile, the first item's snapshot price
 * and any stored checkout. Whatever is missing locally is queued for loading: user profiles
 * through GetUserInfoRequest, snapshots through the snapshot interactor and checkouts through
 * GetCheckoutListInteractor. The list reflects only what was stored at this moment, so orders with
 * missing data go out partly filled.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.CheckoutItemStore
import com.dalveren.app.data.store.OrderStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.store.mapper.VariantPriceMapper
import com.dalveren.app.data.store.order.OrderDetailStore
import com.dalveren.app.data.store.order.OrderIdCacheStore
import com.dalveren.app.data.store.order.ReturnItemStore
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.domain.interactor.order.GetCheckoutListInteractor
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository
import com.dalveren.plugins.chatinterface.product.ModelComponent

class GetOrderListInteractor(
    dataEventBus: EventBus,
    val userStore: UserShopInfoStore,
    val orderDetailStore: OrderDetailStore,
    val checkoutItemStore: CheckoutItemStore,
    val orderStore: ReturnItemStore,
    val settingConfigStore: SettingConfigStore,
    val orderCacheStore: OrderIdCacheStore,
    val itemSnapshotStore: ItemSnapshotRepository,
    val productStore: ModelComponent,
    val chatStore: OrderStore,
    val orderInteractor: GetCheckoutListInteractor,
    val orderDetailUpdater: GetItemSnapshotComponentInteractor
) : BaseInteractor<BaseInteractor.Job>(dataEventBus) {
    override fun doWork(job: BaseInteractor.Job?) {
        // The cast throws for null or any other Job type, so only GetOrderListParams may be posted
        // to this interactor.
        val params = job as GetOrderListParams
        var orderIds: List<Long> = ArrayList()
        // userId takes priority over shopId; the cache key is "u_" or "s_" plus the id, e.g. user
        // 42 reads "u_42". With neither id positive the id list stays empty and an empty result is
        // still published.
        if (params.userId > 0) {
            orderIds = orderCacheStore.parseIdList(orderCacheStore.mPref.getString("u_" + params.userId, "[]"))
        } else if (params.shopId > 0) {
            orderIds = orderCacheStore.parseIdList(orderCacheStore.mPref.getString("s_" + params.shopId, "[]"))
        }
        // Output keeps the iteration order of the returned list; null entries in it are skipped
        // below.
        val dbList = orderDetailStore.getOrderDetails(orderIds)
        val orderDetailsOut = ArrayList<OrderDetail>()
        val orderDetails = ArrayList<OrderDetail>()
        val userIds = ArrayList<Long>()
        val checkoutIds = ArrayList<Long>()
        for (detail in dbList) {
            if (detail == null) {
                continue
            }
            // A failed refund lookup is logged and treated as no refunds, so one bad query does
            // not abort the whole list.
            val refunds = try {
                orderStore.refundDao.getDao().queryForEq("orderId", detail.getOrderId())
            } catch (e: Exception) {
                Logger.logException(e)
                ArrayList()
            }
            val vm = OrderDetail()
            // Buyer and seller profiles are both looked up; each missing one is queued for a
            // network fetch, and the same id can be added more than once across orders.
            val user = userStore.getUserInfo(detail.getUserId())
            if (user == null) {
                userIds.add(detail.getUserId())
            }
            val shop = userStore.getUserInfo(detail.getSellerUserId())
            if (shop == null) {
                userIds.add(detail.getSellerUserId())
            }
            // When the current user is the seller, show the buyer's info
            if (detail.getSellerUserId() == (UserDataStore.getInstance().userId().get(-1L) as Long)) {
                AppKitTools.fillOrderDetailWithUser(detail, user, vm, LoginPrefs.isCurrentUser(detail.getShopId()))
            } else {
                AppKitTools.fillOrderDetailWithUser(detail, shop, vm, LoginPrefs.isCurrentUser(detail.getShopId()))
            }
            // A snapshot missing from the store triggers a load and leaves the price unfilled for
            // this pass, while a non-positive id still calls the price mapper with a null
            // snapshot.
            if (vm.firstItemSnapshotId > 0) {
                val snapshot = itemSnapshotStore.getSnapshotEntity(vm.firstItemSnapshotId)
                if (snapshot == null) {
                    orderDetailUpdater.loadSnapshot(detail.getShopId(), vm.firstItemSnapshotId)
                } else {
                    VariantPriceMapper.fillFirstItemVariantPrice(snapshot, productStore, vm)
                }
            } else {
                VariantPriceMapper.fillFirstItemVariantPrice(null, productStore, vm)
            }
            // Checkout ids not in the local store are collected for one batched request after the
            // loop; stored ones are converted with an empty list argument.
            if (vm.checkoutId > 0) {
                val checkoutItemDB = checkoutItemStore.getCheckoutItem(vm.checkoutId)
                if (checkoutItemDB == null) {
                    checkoutIds.add(vm.checkoutId)
                } else {
                    val checkoutItem = CheckoutItem()
                    AppKitTools.fillCheckoutItem(
                        checkoutItemDB,
                        null,
                        ArrayList(),
                        settingConfigStore.changePaymentOption,
                        checkoutItem
                    )
                    vm.checkoutItem = checkoutItem
                }
            }
            // For completed orders this user is not selling, the chat store is refreshed only if
            // it already holds this order.
            if (vm.isComplete && !vm.isSelling()) {
                if (chatStore.containsOrder(vm.orderId)) {
                    chatStore.update()
                }
            }
            // Every view model is marked read here regardless of any stored state.
            vm.refunds = refunds
            vm.isUnread = false
            orderDetails.add(vm)
        }
        // One profile request is made per call with all collected ids, duplicates included.
        if (userIds.size > 0) {
            GetUserInfoRequest().requestByUserIds(userIds)
        }
        // Missing checkouts are fetched only when the caller asked for it through fetchCheckouts.
        if (!AppUtils.isListEmpty(checkoutIds) &&
            params.fetchCheckouts
        ) {
            orderInteractor.post2(GetCheckoutListInteractor.Data(checkoutIds, null))
        }
        orderDetailsOut.addAll(orderDetails)
        val result = OrderListResult()
        result.shopId = params.shopId
        result.userId = params.userId
        result.orderDetails = orderDetails
        result.skipCache = params.skipCache
        // The result echoes both ids from the params so listeners can match it to their request.
        val orderListEvent = session.events().orderListLoaded
        orderListEvent.data = result
        orderListEvent.fire()
        if (params.notifyLegacy) {
            val legacyEvent = session.events().orderListLoadedLegacy
            legacyEvent.data = result
            legacyEvent.fire()
        }
    }

    /**
     * -99 is only an initial value; doWork overwrites both ids from the params before publishing.
     */
    class OrderListResult {
        var shopId = -99L
        var userId = -99L
        var orderDetails: List<OrderDetail>? = null
        var skipCache = false
    }

    /**
     * The first Job argument is plain string concatenation, e.g. userId 5, shopId 0, notifyLegacy
     * true, skipCache false gives "GetOrderListForXXInteractor50truefalse"; fetchCheckouts does
     * not appear in it.
     */
    class GetOrderListParams(
        var userId: Long,
        var shopId: Long,
        val notifyLegacy: Boolean,
        val skipCache: Boolean,
        val fetchCheckouts: Boolean
    ) : BaseInteractor.Job(
        "GetOrderListForXXInteractor" + userId + shopId + notifyLegacy + skipCache,
        "use_case",
        500,
        true
    )
}
