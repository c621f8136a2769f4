/*
 * Builds the raw logout packet: a TcpFrame tagged 165 that carries the serialized Logout message.
 * The Logout message holds the request id, the Base64-decoded device id, the user id and the token
 * passed to the constructor.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.renvemex.network.tcp.TcpFrame
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.protocol.action.Logout
import okio.ByteString

class LogoutRequest2(
    val userId: Long,
    val deviceId: String,
    val shopeeToken: String
) : BaseRequest() {

    override fun buildPacket(): TcpFrame {
        return TcpFrame(
            165,
            Logout.Builder()
                .requestid(id.valueString)
                .deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
                .userid(userId)
                .token(shopeeToken)
                .build()
                .toByteArray()
        )
    }
}
