/*
 * Turns TCP traffic and connection events into TCP info records for the APM network api's TCP
 * event listener. A request builds a record with its id, time, sent bytes, library name, command
 * and task type 0. The matching response later sends response time, received bytes and a mapped
 * error under the same request id. Push responses form one full record with task type 1, and their
 * command name is resolved through CommandCodes. Connection start, connect and error events go
 * straight to the listener. The api is fetched from ApmManager afresh on every call.
 */
package com.dalveren.app.apm.network.tcp

import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.ApmTcpListener
import com.dalveren.app.util.CommandCodes
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.luban.api.network.tcp.TcpError
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.shopeenetwork.common.tcp.TcpError as TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder

object TcpEventInterceptor : ApmTcpListener {
    override fun interceptResponse(event: TcpInterceptor.ResponseChain?) {
        LubanLogger.d(
            "ShopeeNetworkTcpEventLi", "LubanNetworkTcpIntecepter interceptResponse : " +
                "requestId = ${event?.request()?.request()?.packet?.requestId}"
        )
        // A null event, a missing request wrapper or a null request id ends the call after the log
        // line, without reporting anything.
        if (event != null) {
            val requestEvent = event.request() ?: return
            val request = requestEvent.request()
            val frame = request.packet
            val requestId = frame.requestId ?: return
            val response = event.response()

            // With no response object nothing is sent, so the listener holds only the request
            // record for this id.
            if (response != null) {
                val shopeeTcpInfo = ApmManager.getNetworkHttpManager().getApi().newTcpInfo()
                // The size is the length of the serialized response packet, or 0 when the packet
                // or its bytes are null.
                val responseRawDataSize: Long = response.packet?.toByteArray()?.size?.toLong() ?: 0
                // A null response error is reported as UNKNOWN, for both the error code and the
                // message.
                shopeeTcpInfo
                    .responseTime(System.currentTimeMillis())
                    .receivedBytes(responseRawDataSize)
                    .errorCode(TcpErrorMapper.toErrorCode(response.error ?: TcpErrorType.UNKNOWN))
                    .errorCause(TcpErrorMapper.toErrorMessage(response.error ?: TcpErrorType.UNKNOWN))

                // This record sets no request id, library name or command. The listener receives
                // the id as a separate argument and keys the response by it.
                ApmManager.getNetworkHttpManager().getApi()
                    .tcpEventListener()
                    .onResponse(requestId, shopeeTcpInfo)
            }
        }
    }

    override fun interceptRequest(event: TcpInterceptor.RequestChain?) {
        LubanLogger.d(
            "ShopeeNetworkTcpEventLi", "LubanNetworkTcpIntecepter interceptRequest : " +
                "requestId = ${event?.request()?.packet?.requestId}"
        )
        if (event != null) {
            val request = event.request()
            val frame = request.packet
            val requestId = frame.requestId ?: return
            // A new record is built for each request. The request time here and the response time
            // set later are both wall-clock milliseconds.
            val shopeeTcpInfo = ApmManager.getNetworkHttpManager().getApi().newTcpInfo()
            val requestRawDataSize: Long = frame.toByteArray().size.toLong()
            // Task type 0 here, against 1 for pushes below, lets the listener tell request records
            // from push records.
            shopeeTcpInfo
                .requestId(requestId)
                .requestTime(System.currentTimeMillis())
                .sentBytes(requestRawDataSize)
                .libName("shopee-network")
                .command(request.name)
                .taskType(0)
            ApmManager.getNetworkHttpManager().getApi().tcpEventListener().onRequest(requestId, shopeeTcpInfo)
        }
    }

    override fun interceptPushResponse(event: TcpPacketEventHolder.TcpPacketEvent?) {
        LubanLogger.d(
            "ShopeeNetworkTcpEventLi", "LubanNetworkTcpPushIntercept interceptResponse : " +
                "requestId = ${event?.response?.packet?.requestId}"
        )
        if (event != null) {
            val response = event.response
            // Pushes without a packet or a request id are dropped without reporting.
            val frame = response?.packet ?: return
            val requestId = frame.requestId ?: return

            val shopeeTcpInfo = ApmManager.getNetworkHttpManager().getApi().newTcpInfo()
            val responseRawDataSize: Long = frame.toByteArray()?.size?.toLong() ?: 0

            shopeeTcpInfo.requestId(requestId)
                .responseTime(System.currentTimeMillis())
                .taskType(1)
                .receivedBytes(responseRawDataSize)
                .libName("shopee-network")
                .errorCode(TcpErrorMapper.toErrorCode(response.error ?: TcpErrorType.UNKNOWN))
                .errorCause(TcpErrorMapper.toErrorMessage(response.error ?: TcpErrorType.UNKNOWN))
            // The frame must be a ProtocolPacket here, because a failed cast throws
            // ClassCastException and nothing is reported.
            val orgPacket = (frame as ProtocolPacket).orgPacket
            // Fall back to the extra command table when the main one has no name
            val commandName = CommandCodes.instance.getCommandName(orgPacket.command).let {
                if (it != "Not supported!") {
                    it
                } else {
                    // Example: when the main table returns "Not supported!" for a command and
                    // extraCommandNames has an entry for it, that entry is used. With no entry,
                    // the sentinel string is kept as the command name.
                    CommandCodes.extraCommandNames[orgPacket.command].let { extraCommandNames ->
                        if (extraCommandNames == null) {
                            "Not supported!"
                        } else {
                            extraCommandNames
                        }
                    }
                }
            }

            shopeeTcpInfo.command(commandName)

            ApmManager.getNetworkHttpManager().getApi().tcpEventListener().onResponse(requestId, shopeeTcpInfo)
        }
    }

    /**
     * Connection start and connected events pass straight through to the listener without building
     * an info record.
     */
    override fun onTcpConnectStart(id: String, host: String, port: Int) {
        ApmManager.getNetworkHttpManager().getApi().tcpEventListener().onNewConnection(id, host, port)
    }

    override fun onTcpError(error: TcpErrorType) {
        // Error kinds map one to one by name, and any other value of the network library's enum
        // becomes UNKNOWN.
        ApmManager.getNetworkHttpManager().getApi().tcpEventListener().onConnectionError(
            when (error) {
                TcpErrorType.NONE -> TcpError.NONE
                TcpErrorType.TIMEOUT -> TcpError.TIMEOUT
                TcpErrorType.UNKNOWN_HOST -> TcpError.UNKNOWN_HOST
                TcpErrorType.SOCKET_ERROR -> TcpError.SOCKET_ERROR
                TcpErrorType.CONNECTION_DROPPED -> TcpError.CONNECTION_DROPPED
                TcpErrorType.SENDING_FAILED -> TcpError.SENDING_FAILED
                else -> TcpError.UNKNOWN
            }
        )
    }

    override fun onConnected() {
        ApmManager.getNetworkHttpManager().getApi().tcpEventListener().onConnected()
    }
}
