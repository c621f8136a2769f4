package com.dalveren.arch.network.factory

import com.dalveren.app.manager.RequestManager
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.RequestBase
import com.dalveren.shopeenetwork.common.tcp.NewConnectionCallback
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.dalveren.shopeenetwork.common.tcp.TcpConfig.TcpConfigBuilder
import com.dalveren.shopeenetwork.common.tcp.TcpStreamReader
import java.io.InputStream
import java.net.Socket

/**
 * Sets up the TCP client from the app's settings: where each connection goes ([SocketConnector]),
 * how frames are read, the retry delays of [TcpConfig.Yes.retryPolicyManager], the pings while
 * connected, and the packet log.
 */
internal class TcpBuilder(val config: TcpConfig, val logger: Logger2) : (TcpConfigBuilder) -> Unit {

  override fun invoke(builder: TcpConfigBuilder) {
    val config = config as TcpConfig.Yes
    builder.newConnectionCallback = SocketConnectionCallback(this, config)
    builder.packetReader = StreamPacketReader(config.getPacketReader)
    builder.connectedListener = {
      config.retryPolicyManager.retryCount = 0
      config.tcpPingHelper.schedulePing()
      // The job queued while offline (the push token upload) runs once connected.
      RequestManager.getInstance().removePendingJob("UpdateGcmIDNetworkConnectCallback")?.onSuccess()
    }
    builder.disconnectedListener = {
      config.tcpPingHelper.cancelPing()
    }
    builder.shouldRetry = {
      val retryTimer = config.retryPolicyManager
      if (retryTimer.enabled) {
        val delay = retryTimer.computeTimeout()
        retryTimer.retryCount++
        RetryDecision.Delay(delay)
      } else {
        RetryDecision.Stop
      }
    }
    builder.interceptors.add(PacketLogger(config.gson))
  }

  /** Runs [SocketConnector] before each connect attempt and hands on what it chose. */
  private class SocketConnectionCallback(
      private val tcpBuilder: TcpBuilder,
      private val config: TcpConfig.Yes,
  ) : NewConnectionCallback {
    override var host: String = ""
    override var port: Int = 0
    override var socket: Socket? = null
    override val connectTimeoutMillis: Int
      get() = config.tcpConfigStore.tcpTimeout.toInt()

    // The connection stays open between packets; the pings keep it alive.
    override val readTimeoutMillis: Int = 0

    override fun invoke(): NewConnectionCallback {
      val target = RequestBase.Builder()
      SocketConnector(tcpBuilder).invoke(target)
      host = target.host
      port = target.port
      socket = target.socket
      return this
    }
  }

  /** Each new connection's stream gets its own reader from the app's factory. */
  private class StreamPacketReader(
      private val create: (InputStream) -> TcpStreamReader,
  ) : TcpStreamReader {
    private var reader: TcpStreamReader? = null

    override fun setInputStream(inputStream_: InputStream?) {
      reader = inputStream_?.let(create)
    }

    override fun readPacket(): ShopeeNetworkPacket =
        checkNotNull(reader) { "no input stream" }.readPacket()
  }
}
