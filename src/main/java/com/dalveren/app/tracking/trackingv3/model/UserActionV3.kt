/*
 * Wraps a tracking event as a user action whose payload is a JSON string, either serialized from a
 * TrackingEvent or passed in already built. Creating from an event first sends click events to the
 * splogger and then serializes the event. The action string is fixed at construction and returned
 * unchanged by getActionData.
 */
package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.dalveren.addon.coinanimation.impl.logMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.UACData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

class UserActionV3 : UserAction {

    private val action: String

    private constructor(event: TrackingEvent) : super(0L) {
        action = GsonUtils.toJson(event, false)
    }

    constructor(id: Long, action: String) : super(id) {
        this.action = action
    }

    override fun getActionData(): String {
        return action
    }

    override fun getType(): Int {
        return 2
    }

    companion object {
        /**
         * Builds with id 0 from an action string that is already serialized.
         */
        fun create(action: String): UserActionV3 {
            return UserActionV3(0L, action)
        }

        @JvmStatic
        fun create(event: TrackingEvent): UserActionV3 {
            // Click reporting runs before the event is serialized into the action.
            sendEventToSplogger(event)
            return UserActionV3(event)
        }

        // Click events are also reported to the splogger as UAC data; failures are ignored.
        private fun sendEventToSplogger(event: TrackingEvent) {
            val logger = SploggerHelper.getLogger()
            // A null logger skips the whole block, and non-click events send nothing.
            logger?.runCatching {
                if (event.isClickEvent) {
                    val data = JsonObject()
                    data.addProperty("pageType", event.info.pageType)
                    data.addProperty("pageSection", event.info.pageSection)
                    data.addProperty("targetType", event.info.targetType)
                    data.addProperty("operation", event.info.operation)
                    // The event's data becomes a JSON tree through WebRegister's Gson instance.
                    data.add("data", WebRegister.GSON.toJsonTree(event.info.data))
                    val uacData = UACData("", data.toString())
                    logMessage(ShopeeApplication.get().shopeeContext, "UAC", uacData)
                }
            }
        }
    }
}
