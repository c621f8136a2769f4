package com.dalveren.app.web2.bridge.reminder

import android.content.Context
import android.os.Bundle
import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.module.reminder.AddReminder
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderRequest

/**
 * Schedules the page's reminder as a local notification of the push notification library, keyed
 * by the reminder id that DeleteReminderBridge cancels it by.
 */
class AddReminderBridge(context: Context) : AddReminder(context) {

    /**
     * Built on first use from the application context, not from the bridge's own context.
     */
    val notificationHelper by kotlin.lazy { RNPushNotificationHelper(ShopeeApplication.get()) }

    override fun onBridgeCalled(param: AddReminderRequest?) {
        // A null request gets no response at all.
        param?.let {
            when {
                it.reminderId.isNullOrEmpty() -> sendResponse(BridgeResponse.ofError<Jsonable>("Empty reminderId"))
                it.message.isNullOrEmpty() -> sendResponse(BridgeResponse.ofError<Jsonable>("Empty message"))
                else -> {
                    val bundle = Bundle().apply {
                        putString("id", it.reminderId)
                        putString("title", it.title)
                        putString("message", it.message)
                        putDouble("fireDate", it.fireDate.toDouble())
                    }
                    notificationHelper.sendNotificationScheduled(bundle)
                    sendResponse(BridgeResponse.ofSuccess<Jsonable>())
                }
            }
        }
    }
}
