/*
 * Copies two section indices from a web message into process-wide companion fields. Each new
 * message overwrites the previous values.
 */
package com.dalveren.app.web.processor

import com.google.gson.JsonElement
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.HomeSectionIndexMessage

class HomeSectionIndexProcessor : MessageProcessor() {

    /**
     * Both indices start at -1 and keep that value until the first message is handled.
     */
    companion object {
        var dailyDiscoverIndex: Int = -1
        var cutlineIndex: Int = -1
    }

    override fun handle(data: JsonElement?) {
        val eventObj: HomeSectionIndexMessage =
                WebRegister.GSON.fromJson(data, HomeSectionIndexMessage::class.java)

        dailyDiscoverIndex = eventObj.dailyDiscoverIndex
        cutlineIndex = eventObj.cutlineIndex
    }
}
