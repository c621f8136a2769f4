/*
 * Handles a web request to delete a reminder. A missing or empty reminderId is answered with an
 * error. Otherwise the id is put in a map under "id" and passed to the push notification module,
 * and success is returned. A null request gets no response at all.
 */
package com.dalveren.app.web2.bridge.reminder

import android.content.Context
import com.facebook.react.bridge.JavaOnlyMap
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.module.reminder.DeleteReminder
import com.dalveren.web.sdk.bridge.protocol.reminder.DeleteReminderRequest

class DeleteReminderBridge(context: Context) : DeleteReminder(context) {

    /**
     * Built once, on first access, from the application instance through ModuleProvider.
     */
    val notificationModule by kotlin.lazy(ModuleProvider)

    override fun onBridgeCalled(param: DeleteReminderRequest?) {
        param?.let {
            if (it.reminderId.isNullOrEmpty()) {
                sendResponse(BridgeResponse.ofError<Jsonable>("Empty reminderId"))
            } else {
                val params = JavaOnlyMap().apply {
                    putString("id", it.reminderId)
                }
                notificationModule.a(params)
                // Success is sent right after the call, without checking any result from the
                // module.
                sendResponse(BridgeResponse.ofSuccess<Jsonable>())
            }
        }
    }

    private object ModuleProvider : (() -> com.dieam.reactnativepushnotification.modules.b) {
        override fun invoke(): com.dieam.reactnativepushnotification.modules.b {
            return com.dieam.reactnativepushnotification.modules.b(ShopeeApplication.get())
        }
    }
}
