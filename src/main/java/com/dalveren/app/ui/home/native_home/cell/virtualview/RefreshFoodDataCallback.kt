package com.dalveren.app.ui.home.native_home.cell.virtualview

import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONObject

/**
 * Answer to the food bar refetch that [FoodOrderStatusCell2] makes at the 5 and 1 minute marks of
 * [item]. The refreshed card holds new order objects, so the same order in it gets the request time
 * and the "disable_req_<minute>" flag: its countdown then skips the one request that would repeat
 * this refresh at the same minute.
 */
class RefreshFoodDataCallback(
    private val item: JSONObject,
    private val timeRemaining: Int
) : (JSONObject?, String?) -> Unit {
    override fun invoke(data: JSONObject?, error: String?) {
        if (data == null) {
            Logger2.info("FoodOrderStatus refresh of ${item.optString("order_id")}: $error")
            return
        }
        val orderId = item.optString("order_id")
        if (orderId.isEmpty()) return
        val cells = data.optJSONArray("items") ?: return
        for (i in 0 until cells.length()) {
            val orders = cells.optJSONObject(i)?.optJSONArray("data") ?: continue
            for (j in 0 until orders.length()) {
                val order = orders.optJSONObject(j) ?: continue
                if (order.optString("order_id") == orderId) {
                    order.put("orderRequestTime", item.optLong("orderRequestTime"))
                    order.put(String.format("disable_req_%d", timeRemaining), true)
                }
            }
        }
    }
}
