/*
 * Builds a TOB login message that authenticates with a nonce passed by the caller instead of a
 * stored token, adding the request id, current timestamp, device client id and a fixed country
 * code.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.squareup.wire.Message

class TobNonceLoginRequest(val nonce: String) : ExtendedRequest(), RequestCompat {

    override fun buildMessage(): Message {
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        return RequestTobTokenLogin.Builder()
            .requestid(id.valueString)
            .timestamp(TimeHelper.getTimestamp().toLong())
            .nonce(nonce)
            .clientid(deviceStore.clientId)
            .country("AR")
            .build()
    }

    /**
     * Same command id and type as TobTokenLoginRequest, since both send a RequestTobTokenLogin.
     */
    override fun getCommandId(): Int = 0x09
    override fun getCommandType(): Int = 0x02
}
