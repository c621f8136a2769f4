package com.dalveren.app.util.datapoint.module

import com.google.gson.JsonObject
import com.dalveren.app.util.datapoint.base.common.DataPointType

/** The app event that tells a page one group of its device info upload was sent. */
object DeviceInfoEvents {
    fun sentEvent(type: DataPointType, taskId: String): JsonObject {
        val data = JsonObject()
        data.addProperty("taskID", taskId)
        data.addProperty("category", type.name.lowercase())
        val event = JsonObject()
        event.addProperty("type", "DeviceInfoSent")
        event.add("data", data)
        return event
    }
}
