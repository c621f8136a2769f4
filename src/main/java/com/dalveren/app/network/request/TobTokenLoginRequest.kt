/*
 * Builds a TOB login message from the token held in a UserDataStore, with the request id, current
 * timestamp, device client id and a fixed country code. Unlike the nonce login, the request
 * registers itself with RequestManager as soon as it is constructed.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.squareup.wire.Message

class TobTokenLoginRequest(loginInfo: UserDataStore) : ExtendedRequest(), RequestCompat {

    /**
     * Read once at construction, so later changes to the store are not seen by buildMessage.
     */
    val token = loginInfo.token().getOr("")

    init {
        RequestManager.getInstance().addRequest(this)
    }

    override fun buildMessage(): Message {
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        return RequestTobTokenLogin.Builder()
            .requestid(id.valueString)
            .timestamp(TimeHelper.getTimestamp().toLong())
            .token(token)
            .clientid(deviceStore.clientId)
            .country("AR")
            .build()
    }

    override fun getCommandId(): Int = 0x09

    override fun getCommandType(): Int = 0x02
}
