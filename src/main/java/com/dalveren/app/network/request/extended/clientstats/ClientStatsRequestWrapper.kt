/*
 * Wraps a client id and a ClientStats snapshot into a ClientStatsRequest under the ExtendedRequest
 * command scheme, always sending the full device info, never a delta.
 */
package com.dalveren.app.network.request.extended.clientstats

import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.ClientStatsRequest
import com.squareup.wire.Message

/**
 * clientStats keeps newInfo as given; buildMessage reads it again on every call.
 */
class ClientStatsRequestWrapper(@JvmField val clientId: String, newInfo: ClientStats) : ExtendedRequest() {

    @JvmField
    val clientStats: ClientStats = newInfo

    override fun getCommandType(): Int {
        return 3
    }

    override fun getCommandId(): Int {
        return 2
    }

    /**
     * Each call carries this request's id and sends the full snapshot, not a delta.
     */
    override fun buildMessage(): Message {
        return ClientStatsRequest.Builder()
            .requestid(id.valueString)
            .clientid(clientId)
            .device_info(clientStats.toProtobuf())
            .build()
    }
}
