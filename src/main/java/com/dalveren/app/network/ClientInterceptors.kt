/*
 * Builds one shared Gson that can handle Wire protobuf messages, and attaches three hooks to a
 * network client's TCP channel: a request interceptor on send, a packet logger on subscribe, and
 * an event transformer through updateConfig. The Gson and the business context are created lazily
 * on first use, and every later call reuses them. For each response packet, the transformer looks
 * up the command in NetworkProvider. For the recognized processor kinds, it forwards the raw
 * payload to DataHandler and logs the packet through SploggerHelper.
 */
package com.dalveren.app.network

import com.renvemex.network.app.support.DataHandler
import com.google.gson.GsonBuilder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.network.processors.notification.NotificationProcessor2
import com.dalveren.app.network.tcp.TcpRequestInterceptor
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.arch.network.factory.PacketLogger
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.network.NetworkClient as ShopeeNetwork
import com.squareup.wire.WireTypeAdapterFactory

object ClientInterceptors {
    /**
     * Lazy, so the Gson is built once, on the first getGson call. The Wire adapter factory lets
     * Wire-generated messages go through Gson, and setLenient makes parsing accept relaxed JSON.
     */
    private val gsonHolder = lazy {
        GsonBuilder().apply {
            registerTypeAdapterFactory(WireTypeAdapterFactory(NetworkProvider.wire))
            setLenient()
        }.create()
    }
    /**
     * Resolved on the first installInterceptors call, so ShopeeApplication must already be
     * available by then.
     */
    private val businessContextHolder = lazy { ShopeeApplication.get().businessContext }

    fun getGson() = gsonHolder.value

    /**
     * Changes the client's TCP client in place and returns the same client instance, so the call
     * can be chained.
     */
    fun installInterceptors(client: ShopeeNetwork): ShopeeNetwork {
        with(client.tcpClient) {
            send(businessContextHolder.value, TcpRequestInterceptor(getGson()))
            subscribe(businessContextHolder.value, PacketLogger(getGson()))
            // Runs for each TCP event. Events without a response, or whose processor is neither
            // null, NotificationProcessor2 nor ExtendedProcessor2, are returned unchanged and not
            // dispatched.
            updateConfig(businessContextHolder.value) { event ->
                var result = event
                val responsePacket = event.response
                if (responsePacket != null) {
                    // Unchecked cast: a response packet that is not a ProtocolPacket throws
                    // ClassCastException inside the transformer.
                    val protocolPacket = responsePacket.packet as ProtocolPacket
                    val packet = protocolPacket.orgPacket
                    // The processor only chooses the branch; it is never invoked here. Each
                    // handled branch passes the command, the raw bytes and the byte count to
                    // DataHandler.
                    val processor = NetworkProvider.getCompat(packet.command)
                    when (processor) {
                        // The payload is still dispatched and logged. The event is then swapped
                        // for ConnectionListener, an event without a response, so later stages
                        // see it as unhandled.
                        null -> {
                            DataHandler.getInstance()
                                .dispatch(packet.command, packet.data, packet.data.size)
                            SploggerHelper.logTcpPacket(protocolPacket)
                            // no compat processor for this type: replace the event
                            result = ConnectionListener()
                        }

                        is NotificationProcessor2 -> {
                            DataHandler.getInstance()
                                .dispatch(packet.command, packet.data, packet.data.size)
                            SploggerHelper.logTcpPacket(protocolPacket)
                        }

                        is ExtendedProcessor2<*> -> {
                            DataHandler.getInstance()
                                .dispatch(packet.command, packet.data, packet.data.size)
                            SploggerHelper.logTcpPacket(protocolPacket)
                        }
                    }
                }
                result
            }
        }
        return client
    }
}
