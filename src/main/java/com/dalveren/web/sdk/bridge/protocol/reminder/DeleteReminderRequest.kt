package com.dalveren.web.sdk.bridge.protocol.reminder

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Deletes the scheduled reminder with this id.
 */
class DeleteReminderRequest(
    @SerializedName("reminderId")
    val reminderId: String? = null
) : Jsonable()
