/*
 * Builds the TOB logout message: it reads the stored "tob_token", deletes it from the store, and
 * sends it with this request's id, the current timestamp, the device client id and a fixed country
 * code. Command id 0x0A with type 0x02 selects logout.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobLogout
import com.squareup.wire.Message

class TobLogoutRequest : ExtendedRequest(), RequestCompat {

    override fun buildMessage(): Message {
        val token =
            ShopeeApplication.get().component.dataStore().tobDataStore.get("tob_token")
        // Removal happens inside buildMessage, so a second build reads the key after it was
        // already deleted.
        ShopeeApplication.get().component.dataStore().tobDataStore.remove("tob_token")
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        return RequestTobLogout.Builder()
            .requestid(id.valueString)
            .timestamp(TimeHelper.getTimestamp().toLong())
            .token(token)
            .clientid(deviceStore.clientId)
            .country("AR")
            .build()

    }

    override fun getCommandId(): Int = 0x0A
    override fun getCommandType(): Int = 0x02
}
