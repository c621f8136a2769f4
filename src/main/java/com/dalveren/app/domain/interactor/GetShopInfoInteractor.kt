/*
 * Loads a shop's info from the shop API, saves it to the local shop-info table and then sends a
 * user info request for the shop owner. fetch sets the lateinit request and then calls execute;
 * calling execute first throws, and the outer catch turns that into a failure event. Failures post
 * SHOP_INFO_FETCHED_FAIL on the network bus, with the error code when a body exists. A null data
 * or shop returns without posting anything.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBShopInfo
import com.dalveren.app.database.orm.dao.ShopInfoDao
import com.dalveren.app.database.orm.dao.UserInfoDao
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.http.api.ShopApi
import com.dalveren.app.network.http.data.shop.GetShopRequest
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.util.EventBus
import java.sql.SQLException
import java.util.UUID

class GetShopInfoInteractor(
    private val dataEventBus: EventBus,
    private val shopApi: ShopApi
) : BaseInteractor(dataEventBus) {

    /**
     * Built once per instance from TAG and a random UUID, so every user info request from this
     * instance carries the same, instance-specific name.
     */
    val tagSupplier by lazy {
        TAG + UUID.randomUUID()
    }

    private lateinit var request: GetShopRequest

    override fun getName(): String {
        return TAG
    }

    override fun execute() {
        try {
            val response = shopApi.getShop(
                request.needTotal,
                request.needDeleted
            ).execute()
            val responseBody = response.body()
            if (!response.isSuccessful || responseBody ==
                null || !responseBody.isSuccess
            ) {
                    // The error code is null when the body itself is missing.
                    val event = BusEvent(responseBody?.errorCode)
                    EventDispatcher.post(
                        "SHOP_INFO_FETCHED_FAIL",
                        event,
                        EventDispatcher.BusType.NETWORK_BUS
                    )
                return
            }

            val shopInfo = responseBody.data ?: return
            // The lookups are cast to nullable types, but shopInfoDao is dereferenced with !!
            // below; a missing entry throws there and the outer catch posts the failure event.
            val userInfoDao = DatabaseManager.getInstance().daoMap["USER_INFO_DAO"] as UserInfoDao?
            val shopInfoDao = DatabaseManager.getInstance().daoMap["SHOP_INFO_DAO"] as ShopInfoDao?

            val dbShopInfo = DBShopInfo()

            val shop = shopInfo.shop ?: return
            // A missing score becomes 0 and a missing followed flag false; maxImageCount is passed
            // as received.
            val score: Int = shopInfo.score ?: 0
            val followed = shopInfo.followed ?: false
            val maxImageCount = shopInfo.maxImageCount

            AppKitTools.fillShopInfo(
                shop,
                score.toInt(),
                followed,
                maxImageCount,
                dbShopInfo
            )
            // A SQLException is only logged, so the user info request is still sent after a failed
            // save.
            try {
                shopInfoDao!!.dao.createOrUpdate(dbShopInfo)
            } catch (e: SQLException) {
                Logger2.d(e)
            }

            val userInfoRequest = GetUserInfoRequest().apply {
                // Cleared first so the request asks for exactly one user, the shop's owner.
                userIds.clear()
                userIds.add(shop.userId)
                userId = shop.shopId
                name = tagSupplier
            }

            // The request is registered with RequestManager before it is sent.
            RequestManager.getInstance().addRequest(userInfoRequest)
            userInfoRequest.send()

        } catch (e: Throwable) {
            // Catch-all failure path; this event carries no error code.
            val event = BusEvent()
            EventDispatcher.post(
                "SHOP_INFO_FETCHED_FAIL",
                event,
                EventDispatcher.BusType.NETWORK_BUS
            )
        }
    }

    fun fetch(request: GetShopRequest) {
        this.request = request
        execute()
    }

    companion object {
        private const val TAG = "GetShopInfoInteractor"
    }
}
