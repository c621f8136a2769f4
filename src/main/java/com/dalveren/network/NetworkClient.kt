/*
 * Combines a TCP client and an HTTP client behind one object that implements both client
 * interfaces, forwarding each call to one of the two. ClientBuilder collects configuration, and
 * the constructor reads it once to create both clients, which share the same LoggingConfig
 * instance. Connection, send, request, subscribe and config-update calls go to the TCP client,
 * while newCall and the listener methods go to the HTTP client.
 */
package com.dalveren.network

import com.dalveren.core.context.ComponentContext
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.MessageSink
import com.dalveren.shopeenetwork.common.NoOpLogger
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor as PushInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.okhttp.OkHttpCallFactory
import com.dalveren.shopeenetwork.oktcp.OkTcpClient

class NetworkClient(builder: ClientBuilder) : TcpClient, BusinessHttpClient {

  class ClientBuilder {
    /**
     * Optional hook for supplying a custom HTTP client; it receives the builder's final HTTP and
     * logging config at construction time.
     */
    var httpClientFactory: ((HttpConfig, LoggingConfig) -> BusinessHttpClient)? = null
    var tcpConfig: TcpConfig = TcpConfig(TcpConfig.TcpConfigBuilder())
    var httpConfig: HttpConfig = HttpConfig(HttpConfig.Builder())
    var commonConfig: LoggingConfig = LoggingConfig(true, NoOpLogger())

    fun build(): NetworkClient = NetworkClient(this)
  }

  /**
   * Built from the builder during construction, so builder changes made after build() reach
   * neither client.
   */
  val tcpClient: TcpClient = OkTcpClient(builder.tcpConfig, builder.commonConfig)

  // Falls back to the OkHttp client when no factory is set or the factory yields null
  val httpClient: BusinessHttpClient = builder.httpClientFactory
      ?.invoke(builder.httpConfig, builder.commonConfig)
      ?: OkHttpCallFactory(builder.httpConfig, builder.commonConfig)

  override fun isConnected() = tcpClient.isConnected()

  override fun isReady() = tcpClient.isReady()

  override fun connect() = tcpClient.connect()

  /**
   * Listeners are read from and added to the HTTP client only; the TCP client is not involved in
   * either call.
   */
  override fun getListeners() = httpClient.getListeners()

  override fun disconnect() = tcpClient.disconnect()

  override fun addListener(listener: MessageSink) = httpClient.addListener(listener)

  override fun updateConfig(
    context: ComponentContext,
    intercept: (TcpPacketEventHolder.TcpPacketEvent) -> TcpPacketEventHolder.TcpPacketEvent
  ) = tcpClient.updateConfig(context, intercept)

  /**
   * Passed straight through, so any failure or result comes from the TCP client unchanged.
   */
  override fun send(context: ComponentContext, interceptor: TcpPacketEventHolder) =
      tcpClient.send(context, interceptor)

  override fun request(context: ComponentContext, request: TcpRequest) =
      tcpClient.request(context, request)

  override fun newCall(context: ComponentContext, request: HttpRequest) =
      httpClient.newCall(context, request)

  override fun subscribe(context: ComponentContext, interceptor: PushInterceptor) =
      tcpClient.subscribe(context, interceptor)
}
