/*
 * Gives callers one entry point that packs many collaborators into the internal config types and
 * returns a NetworkManager. The OkHttpClient goes into ClientConfig.Yes, and everything for TCP,
 * including the packet reader, packet preparer and client setup callbacks, goes into
 * TcpConfig.Yes. Both flow into NetworkClient, whose construction builds the client and runs
 * setupTcpClient immediately.
 */
package com.dalveren.arch.network

import com.renvemex.network.app.client.TcpRetryTimer
import com.renvemex.network.tcp.TcpFrame
import com.google.gson.Gson
import com.dalveren.app.manager.ServerUrlManager
import com.dalveren.app.network.tracking.NetworkTracker as TcpPerfTracker
import com.dalveren.app.util.tcp.TcpPinger
import com.dalveren.arch.network.factory.ClientConfig
import com.dalveren.arch.network.factory.DnsConfigStore
import com.dalveren.arch.network.factory.TcpConfig
import com.dalveren.arch.network.factory.TcpConfigStore
import com.dalveren.network.NetworkClient as ShopeeNetwork
import com.dalveren.shopeenetwork.common.tcp.TcpStreamReader as PacketReader
import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.squareup.wire.Message
import java.io.InputStream
import okhttp3.OkHttpClient

object NetworkClientFactory {
  fun createClient(
      gson: Gson,
      tcpConfigStore: TcpConfigStore,
      serverManager: ServerUrlManager,
      dnsConfigStore: DnsConfigStore,
      retryPolicyManager: TcpRetryTimer,
      enableLogging: Boolean,
      tcpPerfTracker: TcpPerfTracker,
      tcpPingHelper: TcpPinger,
      tcpBuildForPublic: Boolean,
      defaultTcpConnectionUrl: String,
      getPacketReader: (InputStream) -> PacketReader,
      prepareTcpPacket: (String, Message?, TcpFrame, Int) -> ShopeeNetworkPacket,
      setupTcpClient: (ShopeeNetwork) -> Unit,
      okHttpClient: OkHttpClient,
      buildForPublic: Boolean
  ): NetworkManager {
    val httpConfig = ClientConfig.Yes(okHttpClient)
    // Arguments are positional, so their order must match the TcpConfig.Yes parameter list.
    val tcpConfig = TcpConfig.Yes(
        gson,
        tcpConfigStore,
        serverManager,
        dnsConfigStore,
        retryPolicyManager,
        tcpPerfTracker,
        tcpPingHelper,
        tcpBuildForPublic,
        defaultTcpConnectionUrl,
        getPacketReader,
        prepareTcpPacket,
        setupTcpClient
    )

    // buildForPublic only drives isSecure here, while tcpBuildForPublic inside the TCP config
    // decides where SocketConnector takes the connection URL from.
    return NetworkClient(enableLogging, tcpConfig, httpConfig, buildForPublic)
  }
}
