package com.dalveren.web.sdk.bridge.module.reminder

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.reminder.DeleteReminderRequest

/**
 * The "deleteReminder" bridge; the app supplies the deletion.
 */
@Suppress("UNCHECKED_CAST")
abstract class DeleteReminder(context: Context) : BridgeModule<DeleteReminderRequest, BridgeResponse<*>>(
    context,
    DeleteReminderRequest::class.java,
    BridgeResponse::class.java as Class<BridgeResponse<*>>
) {
    override fun getModuleName(): String = "deleteReminder"
}
