/*
 * Turns a tab message from web content into a boolean on the session's event bus. It posts true
 * only when the tab name is exactly "post" and false for any other name.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.FabTabMessage

class FabTabProcessor : MessageProcessor() {

    class FabTabEventBusHolder(val eventBus: EventBus)

    override fun handle(data: JsonElement?) {
            val fabTab = WebRegister.GSON.fromJson(data, FabTabMessage::class.java)
            val productEventBusHolder = ShopeeApplication.get().appSession.fabTabProcessor()
            /**
             * Sets the value on the tabPayload object inside apply, then posts that same object,
             * so the new value is in place before post runs.
             */
            productEventBusHolder.eventBus.events().tabPayload.apply {
                value = (fabTab.tabName == "post")
            }.post()
    }
}
