/*
 * Wraps one built network client behind the NetworkManager interface. Construction assembles TCP
 * settings from the TcpConfig.Yes, HTTP settings from a default builder and a factory over the
 * ClientConfig.Yes, builds the client, and hands it at once to the config's setupClient callback.
 * Later calls delegate to that client's TCP or HTTP side, and trySend turns a frame and message
 * into a packet through preparePacket before enqueuing a TCP request.
 */
package com.dalveren.arch.network

import com.renvemex.network.tcp.TcpFrame
import com.ixtefen.android.appkit.logging.Logger2 as AppLogger
import com.dalveren.arch.network.factory.ClientConfig
import com.dalveren.arch.network.factory.DefaultHttpConfigBuilder
import com.dalveren.arch.network.factory.HttpClientFactory
import com.dalveren.arch.network.factory.NetworkLogger
import com.dalveren.arch.network.factory.TcpBuilder
import com.dalveren.arch.network.factory.TcpConfig
import com.dalveren.core.context.ComponentContext
import com.dalveren.network.NetworkClient as ShopeeNetwork
import com.dalveren.shopeenetwork.common.MessageSink
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpConfig as TcpClientConfig
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.okhttp.OkHttpCallFactory
import com.squareup.wire.Message
import okhttp3.OkHttpClient

internal class NetworkClient(
    enableLogging: Boolean,
    private val configTcp: TcpConfig.Yes,
    configHttp: ClientConfig.Yes,
    private val buildForPublic: Boolean
) : NetworkManager {
  private val lazyDefault = lazy { Any() }
  /**
   * Both timeouts are read from the config store on first use and then kept, so later changes in
   * the store do not reach this instance.
   */
  private val tcpTimeout by lazy { configTcp.tcpConfigStore.tcpTimeout }
  private val requestTimeout by lazy { configTcp.tcpConfigStore.requestTimeout }

  /**
   * let runs the builder once during construction, and also passes the finished client to
   * setupClient before any method here can use it.
   */
  private val client = let {
    val logger = NetworkLogger()
    if (enableLogging) {
      AppLogger.debug("shopee-network [TCP] Configuring TCP for acme")
      AppLogger.debug("shopee-network [HTTP] Configuring HTTP for acme")
    }

    return@let ShopeeNetwork.ClientBuilder().apply {
      // Each copy replaces commonConfig in turn, so both the enabled flag and the logger end up
      // set.
      commonConfig = commonConfig.copy(enabled = enableLogging)
      commonConfig = commonConfig.copy(logger = logger)

      tcpConfig = TcpClientConfig.TcpConfigBuilder().apply(TcpBuilder(configTcp, logger)).build()
      httpConfig = HttpConfig.Builder().apply(DefaultHttpConfigBuilder).build()
      httpClientFactory = HttpClientFactory(configHttp)

    }.build()
  }.also {
    configTcp.setupClient(it)
  }

  override fun isReady(): Boolean = client.tcpClient.isConnected
  override fun isNetworkAvailable(): Boolean = client.tcpClient.isReady

  override fun reset() {
    client.tcpClient.connect()
  }

  override fun getInterceptors() = client.httpClient.listeners

  override fun release() {
    client.tcpClient.disconnect()
  }

  override fun addInterceptor(listener: MessageSink) {
    client.httpClient.addListener(listener)
  }

  override fun trySend(
      businessContext: ComponentContext,
      packet: TcpFrame,
      name: String,
      requestId: String,
      message: Message?
  ): Boolean {
    // tcpTimeout is narrowed to Int for preparePacket, while requestTimeout goes to the request
    // builder unchanged.
    val networkPacket = configTcp.preparePacket(
        requestId,
        message,
        packet,
        tcpTimeout.toInt()
    )

    val request = TcpRequest.TcpRequestBuilder().apply {
      this.packet = networkPacket
      this.name = name
      timeoutMillis = requestTimeout
    }.build()

    // The request is enqueued with a callback keyed by the frame's command and requestId, and the
    // method returns true no matter how the request later ends.
    client.tcpClient
        .request(businessContext, request)
        .enqueue(AppContextProvider(packet.command, requestId))

    return true
  }

  /**
   * The cast expects the HTTP side to be an OkHttpCallFactory; any other type throws
   * ClassCastException here and in getHttpClient.
   */
  override fun setHttpClient(okHttpClient: OkHttpClient) {
    (client.httpClient as OkHttpCallFactory).okHttpClient = okHttpClient
  }

  /**
   * Returns the whole built client, so that client has to be a BusinessHttpClient.
   */
  override fun getHttpConfig(): BusinessHttpClient = client
  override fun getHttpClient(): OkHttpClient =
      (client.httpClient as OkHttpCallFactory).okHttpClient

  override fun isSecure(): Boolean = buildForPublic
  override fun isCompressionEnabled(): Boolean = true
}
