/*
 * Keeps a list of food-order JSON items for a home status bar current and prepares each item for
 * display. On each countdown tick it drops canceled orders after 30 minutes and delivered ones
 * after 3 hours. It also recomputes remaining minutes from estimate_delivered_duration and
 * update_eta, and switches items to an arriving title under a minute. It calls refreshFoodBar when
 * anything shown has changed. A pushed order update replaces the matching item, and a canceled
 * order moves to the first canceled slot. The event handler is registered in postBindView and
 * unregistered in unBindView, and a visible home tab triggers a data fetch.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import java.util.LinkedHashMap
import org.json.JSONObject

class FoodOrderStatusCell2 : FoodOrderStatusBase() {
    /**
     * Built with this cell as its target; it is registered only while a view is bound.
     */
    private val eventHandler: EventHandler = FoodOrderStatusCell2EventHandler_(this)

    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        super.postBindView(baseCell, view)
        eventHandler.register()
    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        super.unBindView(baseCell, view)
        eventHandler.unregister()
    }

    /**
     * Fetches only when the event's visible argument is exactly the string "true"; a missing,
     * non-string or other value does nothing.
     */
    override fun onHomeTabChanged(event: Event) {
        (event.args["visible"] as? String)?.also {
            if (it == "true") {
                fetchFoodBarData(HomeTabChangedCallback)
            }
        }
    }

    /**
     * Requests the food_order_status component from endpoint1 and passes the nullable result pair
     * to the given callback.
     */
    private fun fetchFoodBarData(p: (JSONObject?, String?) -> Unit) =
        DSLDataLoader.fetchComponentRefresh(
            "food_order_status",
            "endpoint1",
            true,
            p
        )


    /**
     * Stamps every item with the current sessionID and drops items whose order_id is in
     * removedItems. It resets ETA visibility and update_eta on the rest, so later countdowns
     * measure elapsed time from this call.
     */
    override fun filterFoodData() {
        val array = foodStatusData ?: return
        var i = 0
        while (i < array.length()) {
            val item = array.optJSONObject(i)
            if (item != null) {
                item.put("session_id", sessionID)
                // remove item which is in removedItems
                if (removedItems.contains(item.optString("order_id"))) {
                    array.remove(i)
                    i--
                    continue
                }
                updateEtaVisible(item)
            }
            i++
        }
    }

    /**
     * Mutates items in place on each tick; needRefreshAll collects whether any change needs the
     * bar redrawn, so refreshFoodBar runs at most once per tick.
     */
    override fun onCountDown() {
        val array = foodStatusData ?: return
        var needRefreshAll = false
        var i = 0
        while (i < array.length()) {
            val item = array.optJSONObject(i)
            if (item == null) {
                i++
                continue
            }
            // Refresh invalidate props
            item.put("_flag_invalidate_", true)

            // The order_id goes into removedItems so filterFoodData drops the same order later; i
            // is not advanced because remove shifts the next item into slot i.
            if (removeDeliveredAndCanceled(item)) {
                val orderId = item.optString("order_id")
                if (!orderId.isNullOrEmpty()) {
                    removedItems.add(orderId)
                }
                array.remove(i)
                needRefreshAll = true
                continue
            }
            val now = System.currentTimeMillis()
            // Seconds left is the estimated duration minus the seconds since update_eta. For
            // example, a duration of 900 with update_eta 300000 ms ago gives 600 s and a
            // timeRemaining of 10. Past the estimate the value goes negative: -30 s floors to -1.
            val remainingSeconds = item.optInt("estimate_delivered_duration") -
                (now - item.optLong("update_eta")) / 1000
            val timeRemaining = Math.floor(remainingSeconds / 60.0).toInt()
            // Only items whose ETA is shown take part in minute updates, API refreshes and the
            // arriving switch.
            if (TextUtils.equals(
                    item.optString("eta_info_visible"),
                    "visible"
                )
            ) {
                // Update time remaining UI if timeRemaining option changed
                if (item.optInt("timeremaining_min") != timeRemaining) {
                    needRefreshAll = true
                }
                // Refresh from the API once when 5 minutes and once when 1 minute remain
                if ((
                    remainingSeconds <=
                        300 &&
                        remainingSeconds >
                        300 - countdownInterval
                    ) ||
                    (
                        remainingSeconds <= 60 &&
                            remainingSeconds >
                            60 - countdownInterval
                        )
                ) {
                    // Fires when remainingSeconds is in (300 - countdownInterval, 300] or (60 -
                    // countdownInterval, 60]. Each window is one interval wide, so ticks that far
                    // apart usually hit each window once.
                    refreshFoodDataByAPI(
                        item,
                        timeRemaining
                    )
                }
                // The stored minute never goes below 1, so a timeRemaining of -1 is stored as 1.
                val minuteToShow = if (timeRemaining < 1) 1 else timeRemaining
                item.put("timeremaining_min", minuteToShow)
                // Under 60 s the title becomes the arriving text and eta_info_visible becomes
                // gone, which takes the item out of this branch on later ticks.
                if (remainingSeconds < 60) {
                    updateToArriving(item)
                    needRefreshAll = true
                }
            }
            i++
        }
        if (needRefreshAll) {
            refreshFoodBar()
        }

        // Runs whenever the list is empty after the tick, including when it was already empty.
        if (array.length() == 0) {
            checkPopupFoodBar()
        }
    }

    /**
     * Throttles refreshes per item to one request per 30 s using orderRequestTime. An absent value
     * reads as 0, so the first call passes. A set disable_req_<minutes> flag, such as
     * disable_req_5 at 300 s, swallows one request and is then cleared.
     */
    private fun refreshFoodDataByAPI(item: JSONObject, timeRemaining: Int) {
        val now = System.currentTimeMillis()
        val timeDisabled = now - item.optLong("orderRequestTime")
        // Skip if a request was made within the last 30 seconds
        if (timeDisabled <= 30000) {
            return
        }
        val key = String.format("disable_req_%d", timeRemaining)
        if (item.optBoolean(key)) {
            item.put(String.format("disable_req_%d", timeRemaining), false)
            return
        }
        // The timestamp is written before the fetch, so a tick that arrives before the response is
        // still throttled.
        item.put("orderRequestTime", now)
        fetchFoodBarData(RefreshFoodDataCallback(item, timeRemaining))
    }

    /**
     * Returns true, after sending a disappear tracking event, for canceled orders 30 minutes past
     * cancel_time and delivered orders 3 hours past delivery_complete_time. A missing timestamp
     * reads as 0 and counts as expired. Other statuses return false.
     */
    private fun removeDeliveredAndCanceled(item: JSONObject): Boolean {
        if (item.optInt("order_status") == ORDER_CANCELED) {
            val now = System.currentTimeMillis()
            val timeDiff = now - item.optLong("cancel_time")
            if (timeDiff > 1800000) {
                val sessionId = sessionID
                NativeHomeTracker.trackViewedObjects(
                    JSONObject().apply {
                        put("pageType", "home")
                        put("operation", "action_disappear")
                        put("pageSection", "foody_status_bar")
                        put("targetType", "foody_status_bar")
                        put(
                            "data",
                            JSONObject().apply { put("session_id", sessionId) }
                        )
                    }
                )
                return true
            }
        }

        if (item.optInt("order_status") == ORDER_DELIVERED) {
            val now = System.currentTimeMillis()
            val timeDiff = now - item.optLong("delivery_complete_time")
            if (timeDiff > 10800000) {
                val sessionId = sessionID
                NativeHomeTracker.trackViewedObjects(
                    JSONObject().apply {
                        put("pageType", "home")
                        put("operation", "action_disappear")
                        put("pageSection", "foody_status_bar")
                        put("targetType", "foody_status_bar")
                        put(
                            "data",
                            JSONObject().apply { put("session_id", sessionId) }
                        )
                    }
                )
                return true
            }
        }
        return false
    }

    /**
     * Decorates the pushed "order" object with getOrderData and swaps it in for the first item
     * with the same non-empty order_id. A missing order field, no list, an unknown order or any
     * exception is ignored without a refresh.
     */
    fun onFoodOrderStatusDataUpdate(eventJSONString: String) {
        try {
            val orderData = JSONObject(eventJSONString)
            val foodObj = getOrderData(orderData.optJSONObject("order") ?: return)
            val array = foodStatusData ?: return

            // orderIndex ends as the first item with the update's order_id, and deliveryIndex as
            // the first item with ORDER_CANCELED status.
            var orderIndex = -1
            var deliveryIndex = -1

            val orderId = foodObj.optString("order_id")

            for (i in 0 until array.length()) {
                val itemOrderId = array.optJSONObject(i)?.optString("order_id")
                val itemTitle = array.optJSONObject(i)?.optInt("order_status") ?: 0
                if (!itemOrderId.isNullOrEmpty()) {
                    if (TextUtils.equals(itemOrderId, orderId) && orderIndex == -1) {
                        orderIndex = i
                    }
                }

                if (itemTitle == ORDER_CANCELED) {
                    if (deliveryIndex == -1) {
                        deliveryIndex = i
                    }
                }
            }

            if (orderIndex == -1) {
                return
            }
            // Removal shifts later items left, so deliveryIndex moves back one to keep pointing at
            // the same canceled item.
            array.remove(orderIndex)
            if (deliveryIndex > orderIndex) {
                deliveryIndex--
            }

            // A canceled update goes in front of the first canceled item, or at the end if there
            // is none. For example, with [A:410, B:910, C:440] and C now canceled, orderIndex is 2
            // and deliveryIndex is 1, so the result is [A, C, B]. Other statuses keep their old
            // position.
            if (foodObj.optInt("order_status") == ORDER_CANCELED) {
                if (deliveryIndex == -1) {
                    array.put(foodObj)
                } else {
                    AppUtils.insertTo(array, deliveryIndex, foodObj)
                }
            } else {
                AppUtils.insertTo(array, orderIndex, foodObj)
            }
            refreshFoodBar()
        } catch (e: Exception) {
            // do nothing
        }
    }

    private fun updateToArriving(item: JSONObject) {
        item.put(
            "title",
            DynamicResourceUtils.getText(
                "sp_label_food_bar_title_arriving",
                R.string.sp_label_food_bar_title_arriving
            )
        )
        // Passing "gone" skips the status lookup in updateEtaVisible.
        updateEtaVisible(item, "gone")
    }

    /**
     * A null or empty etaVisible is derived from order_status through getEtaInfoVisible; any other
     * value is stored as given. update_eta is reset to now on every call, which restarts the
     * countdown baseline.
     */
    private fun updateEtaVisible(item: JSONObject, etaVisible: String? = "") {
        val visible =
            if (TextUtils.isEmpty(etaVisible)) getEtaInfoVisible(item.optInt("order_status"))
            else etaVisible

        item.put("eta_info_visible", visible)
        item.put("update_eta", System.currentTimeMillis())
        // eta_content_width is written only when foodScrollerView is set: auto for visible, 0
        // otherwise.
        if (foodScrollerView != null) {
            item.put(
                "eta_content_width",
                if (TextUtils.equals("visible", visible)) {
                    "auto"
                } else {
                    "0"
                }
            )
        }
    }

    /**
     * Decorates the incoming JSON in place and returns the same object.
     */
    private fun getOrderData(orderData: JSONObject): JSONObject {
        // Set default title
        val title: String = getTitle(orderData)
        orderData.put("title", title)
        // Set ui component type
        orderData.put("type", "food_order_status_item2")
        // Set eta visible
        updateEtaVisible(orderData)
        // Set resource
        orderData.put(
            "eta_title_text",
            DynamicResourceUtils.getText(
                "sp_label_food_bar_eta_title",
                R.string.sp_label_food_bar_eta_title
            )
        )
        orderData.put("eta_title_textsize", 12)
        orderData.put(
            "eta_mins_text",
            DynamicResourceUtils.getText(
                "sp_label_food_bar_eta_min",
                R.string.sp_label_food_bar_eta_min
            )
        )
        orderData.put(
            "close_image",
            "res://drawable?name=ic_food_order_status_close"
        )
        // Set sessionId
        orderData.put("session_id", sessionID)
        // Set invalidate flag
        orderData.put("_flag_invalidate_", true)
        // Set remaining minutes
        val timeRemain = Math.floor(
            (
                orderData.optInt("estimate_delivered_duration") -
                    (System.currentTimeMillis() - orderData.optLong("update_eta")) / 1000
                ) / 60.0
        ).toInt()
        // update_eta was just reset by updateEtaVisible, so elapsed time is about zero and the
        // value is floor(duration / 60); 1250 s gives 20. No minimum of 1 is applied here.
        orderData.put("timeremaining_min", timeRemain)

        return orderData
    }

    override fun onScrollerChanged() {}

    companion object {
        const val ORDER_CREATED = 0
        const val ORDER_APPROVED = 100
        const val ORDER_PAID = 200
        const val ORDER_MERCHANT_CONFIRMED = 300
        const val ORDER_DRIVER_ACCEPTED = 410
        const val ORDER_DRIVER_ARRIVED_STORE = 420
        const val ORDER_DRIVER_PICKED_UP = 430
        const val ORDER_DELIVERED = 440
        const val ORDER_DRIVER_RECONFIRMED = 425
        const val ORDER_COMPLETED = 800
        const val ORDER_CANCELING = 900
        const val ORDER_CANCELED = 910

        /**
         * Visible only for statuses 300, 410, 420, 425 and 430; every other status, including
         * delivered and canceled, gets gone.
         */
        fun getEtaInfoVisible(status: Int) = when (status) {
            ORDER_MERCHANT_CONFIRMED,
            ORDER_DRIVER_ACCEPTED,
            ORDER_DRIVER_ARRIVED_STORE,
            ORDER_DRIVER_RECONFIRMED,
            ORDER_DRIVER_PICKED_UP -> "visible"
            else -> "gone"
        }

        // Picks the title matching the device language, falling back to English
        fun getTitle(item: JSONObject): String {
            // languages and titles
            val languages: MutableMap<String, String> = LinkedHashMap()
            val application = ShopeeApplication.get()
            val deviceStore = application.component.deviceStore()
            val country = deviceStore.language
            // Entries that are not objects are skipped, and a repeated lang overwrites the earlier
            // value. A missing titles array leaves the map empty, so the result is "".
            val array = item.optJSONArray("titles")
            array?.also {
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i)
                    if (obj != null) {
                        val language = obj.optString("lang")
                        val value = obj.optString("value")
                        languages[language] = value
                    }
                }
            }

            // Matches deviceStore.language exactly; a match with an empty value is still returned.
            if (languages.containsKey(country)) {
                return languages[country].toString()
            }
            // Using default english description
            if (languages["en"] == null) {
                return ""
            }
            return languages["en"].toString()
        }
    }
}
