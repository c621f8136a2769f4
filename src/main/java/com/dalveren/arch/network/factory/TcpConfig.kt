/*
 * Bundles what the TCP side needs: server and DNS sources, retry, tracking and ping helpers, the
 * buildForPublic switch with its fallback URL, and callbacks for reading streams, building packets
 * and finishing client setup. NetworkClient reads timeouts and preparePacket from it, and
 * SocketConnector casts its builder's config to this type to pick the server.
 */
package com.dalveren.arch.network.factory

import com.renvemex.network.app.client.TcpRetryTimer
import com.renvemex.network.tcp.TcpFrame
import com.google.gson.Gson
import com.dalveren.app.manager.ServerUrlManager
import com.dalveren.app.network.tracking.NetworkTracker as TcpPerfTracker
import com.dalveren.app.util.tcp.TcpPinger
import com.dalveren.network.NetworkClient as ShopeeNetwork
import com.dalveren.shopeenetwork.common.tcp.TcpStreamReader as PacketReader
import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.squareup.wire.Message
import java.io.InputStream

internal sealed class TcpConfig {
  data class Yes(
    val gson: Gson,
    val tcpConfigStore: TcpConfigStore,
    val serverManager: ServerUrlManager,
    val dnsConfigStore: DnsConfigStore,
    val retryPolicyManager: TcpRetryTimer,
    val tcpPerfTracker: TcpPerfTracker,
    val tcpPingHelper: TcpPinger,
    val buildForPublic: Boolean,
    val defaultTcpConnectionUrl: String,
    val getPacketReader: (InputStream) -> PacketReader,
    val preparePacket: (String, Message?, TcpFrame, Int) -> ShopeeNetworkPacket,
    val setupClient: (ShopeeNetwork) -> Unit
  ) : TcpConfig()
}
