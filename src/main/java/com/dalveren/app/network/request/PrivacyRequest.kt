package com.dalveren.app.network.request

import com.dalveren.app.network.compat.RequestCompat
import com.dalveren.protocol.action.SetAccount
import com.squareup.wire.Message

/**
 * Sets whether the user's activity and likes are private, as command 6 (CMD_SET_ACCOUNT). A null
 * field is not sent, so the server keeps its value.
 */
class PrivacyRequest : BaseRequest(), RequestCompat {
    var privateActivity: Boolean? = null
    var privateLikes: Boolean? = null

    override fun getRequestType() = 6

    override fun buildMessage(): Message {
        return SetAccount.Builder()
            .requestid(id.valueString)
            .country("AR")
            .private_activity(privateActivity)
            .private_likes(privateLikes)
            .build()
    }

    /**
     * Builds the message from the fields set so far and sends it; the caller registers the request
     * for its reply.
     */
    fun build() {
        send()
    }
}
