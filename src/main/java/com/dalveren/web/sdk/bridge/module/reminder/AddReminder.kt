package com.dalveren.web.sdk.bridge.module.reminder

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderRequest

/**
 * The "addReminder" bridge; the app supplies the scheduling.
 */
@Suppress("UNCHECKED_CAST")
abstract class AddReminder(context: Context) : BridgeModule<AddReminderRequest, BridgeResponse<*>>(
    context,
    AddReminderRequest::class.java,
    BridgeResponse::class.java as Class<BridgeResponse<*>>
) {
    override fun getModuleName(): String = "addReminder"
}
