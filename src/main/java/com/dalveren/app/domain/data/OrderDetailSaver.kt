/*
 * Asks the chat API which orders have a pending return and writes the answer into the given
 * DBOrderDetail objects. The request runs with execute(), so it blocks the calling thread. The
 * objects are only changed in memory; nothing here saves them.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetOrderReturnStatusListRequest
import com.dalveren.app.network.http.data.chat.ReturnQueryParam

object OrderDetailSaver {

    @JvmStatic
    fun checkOrderReturnStatus(orders: List<DBOrderDetail>, chatApi: ChatApi) {
        try {
            // Each order becomes a query of shop, order and user ids as strings. An empty list
            // still sends a request.
            val orderList = orders.map {
                ReturnQueryParam(
                    it.shopId.toString(),
                    it.orderId.toString(),
                    it.userId.toString()
                )
            }
            val response = chatApi.getOrderReturnStatusList(
                    GetOrderReturnStatusListRequest(false, 0, orderList)
            ).execute()
            if (AppUtils.isSuccessResponse(response)) {
                val shopStatus = response.body()?.data?.shopStatus
                if (shopStatus != null) {
                    // Orders are matched on orderId alone. Orders missing from the response are
                    // set to false, while a failed response or a null status list leaves every
                    // order unchanged.
                    orders.forEach {
                        val orderInfo = shopStatus.firstOrNull { info -> info.orderId == it.orderId.toString() }
                        it.setHasPendingReturn(orderInfo?.hasPendingReturn == true)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.exception(e)
        }
    }
}
