package com.dalveren.web.sdk.bridge.protocol.reminder

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * Schedules a local notification (title and message) under this id, shown at fireDate
 * (milliseconds since the epoch); deleteReminder cancels it by the same id.
 */
class AddReminderRequest(
    @SerializedName("reminderId")
    val reminderId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("fireDate")
    val fireDate: Long = 0L
) : Jsonable()
