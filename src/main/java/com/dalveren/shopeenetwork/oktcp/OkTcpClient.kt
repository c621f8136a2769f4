/*
 * Builds one oktcp Client from a TcpConfig at construction and exposes it through the TcpClient
 * interface. A ReconnectPolicy object routes the library's connection hooks to tcpConfig
 * callbacks, and a SocketConfig hands packet reading to tcpConfig.packetReader. Two adapters run
 * the configured push interceptors and the request/response interceptors. Those adapters read
 * tcpConfig's lists on every run, so the registration methods here only append to the lists and
 * affect later traffic. request creates an OkTcpCall on the shared client without sending it; the
 * caller must enqueue it.
 */
package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.Client
import com.ixtefen.oktcp.ReconnectPolicy
import com.ixtefen.oktcp.ReconnectDecision
import com.ixtefen.tcpcore.Packet
import com.ixtefen.tcpcore.SocketConfig
import com.ixtefen.tcpcore.exception.ErrorCode as TcpErrorCode
import com.ixtefen.tcpcore.tcp.TcpAddress
import com.dalveren.core.context.ComponentContext
import com.dalveren.sdk.logTcpDebug
import com.dalveren.sdk.logTcpInfo
import com.dalveren.sdk.toTcpStatus
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder.TcpPacketEvent
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequestHandler
import java.io.InputStream

internal class OkTcpClient(
    val tcpConfig: TcpConfig,
    val loggingConfig: LoggingConfig
) : TcpClient {
    /**
     * Built once per OkTcpClient; every call returned by request shares this client's connection,
     * dispatcher and executor.
     */
    val okTcpClient =
        Client.Builder().apply {
            if (loggingConfig.enabled) {
                loggingConfig.logger.logTcpDebug("Initialising call handler")
                loggingConfig.logger.logTcpDebug("Initialising OkTcp client")
                loggingConfig.logger.logTcpInfo("Initialising OkTcp client", "config:", tcpConfig)
            }
            this.config =
                object : ReconnectPolicy {
                    // newConnectionCallback is invoked each time address() is called, so host,
                    // port, timeouts and socket can differ from one call to the next.
                    override fun address(): TcpAddress {
                        val newConnectionCallback = tcpConfig.newConnectionCallback()
                        return TcpAddress(
                            newConnectionCallback.host,
                            newConnectionCallback.port,
                            newConnectionCallback.connectTimeoutMillis,
                            newConnectionCallback.readTimeoutMillis,
                            newConnectionCallback.socket
                        )
                    }

                    override fun decide(
                        error: TcpErrorCode?
                    ): ReconnectDecision {
                        // A null error is treated as TcpError.UNKNOWN before tcpConfig is asked.
                        // For example, Delay with delayMillis 500 becomes retryIn(500L), Stop
                        // becomes NO_RETRY and Continue becomes retryIn(0).
                        return when (
                            val decision =
                                tcpConfig.shouldRetry(
                                    error?.toTcpStatus() ?: TcpError.UNKNOWN
                                )
                        ) {
                            is RetryDecision.Delay -> {
                                ReconnectDecision.retryIn(decision.delayMillis.toLong())
                            }

                            RetryDecision.Stop -> {
                                ReconnectDecision.NO_RETRY
                            }

                            is RetryDecision.Continue -> {
                                // Retry immediately
                                ReconnectDecision.retryIn(0)
                            }
                        }
                    }

                    // Uses the same null-to-UNKNOWN mapping as decide, so the listener always
                    // receives a non-null TcpError.
                    override fun onDisconnected(
                        error: TcpErrorCode?
                    ) {
                        tcpConfig.disconnectedListener(
                            error?.toTcpStatus() ?: TcpError.UNKNOWN
                        )
                    }

                    override fun onConnected() {
                        tcpConfig.connectedListener()
                    }
                }.also {
                    // The same policy object is also added to the client's connection listeners,
                    // so one object serves as both the reconnect config and a listener.
                    this.connectionListeners.add(it)
                }
            this.socketConfig =
                object : SocketConfig {
                    // When no packetReader is configured, the stream is ignored and readPacket
                    // returns null.
                    override fun setInputStream(inputStream: InputStream) {
                        tcpConfig.packetReader?.setInputStream(inputStream)
                    }

                    override fun readPacket(): Packet? {
                        // Packets are wrapped so that code receiving them from the library can
                        // unwrap them with a WrapperOkTcpPacket cast, as OkTcpCall's listener
                        // does.
                        return tcpConfig.packetReader?.readPacket()?.let { WrapperOkTcpPacket(it) }
                    }
                }
            // Push results go through the interceptors list and request/response traffic goes
            // through requestMiddlewares. Each adapter holds tcpConfig itself rather than a copy
            // of its lists.
            this.interceptors.add(PushInterceptorAdapter(loggingConfig, tcpConfig))
            this.requestMiddlewares.add(TcpInterceptorAdapter(loggingConfig, tcpConfig))
        }.build().also {
            if (loggingConfig.enabled) {
                loggingConfig.logger.logTcpDebug("Initialised OkTcp client")
                loggingConfig.logger.logTcpDebug("Initialised call handler")
            }
        }

    /**
     * Connection state comes from the client, while readiness is read from its connection object.
     */
    override fun isConnected(): Boolean = okTcpClient.isConnected

    override fun isReady(): Boolean = okTcpClient.connection.isReady()

    override fun disconnect() {
        okTcpClient.disconnect()
    }

    override fun connect() {
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Connecting tcp")
        }
        okTcpClient.connect()
    }

    /**
     * Appends the function, wrapped in PushInterceptorWrapper, to tcpConfig.pushInterceptors. Push
     * interceptors run in the order they were added, so this one receives the output of all
     * earlier ones.
     */
    override fun updateConfig(
        componentContext: ComponentContext,
        interceptor: (TcpPacketEvent) -> TcpPacketEvent
    ) {
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Adding push interceptor")
            loggingConfig.logger.logTcpInfo("Adding push interceptor", interceptor)
        }
        tcpConfig.pushInterceptors.add(PushInterceptorWrapper(interceptor))
    }

    /**
     * Appends the holder to the same push interceptor list as updateConfig, without wrapping it.
     */
    override fun send(
        componentContext: ComponentContext,
        interceptor: TcpPacketEventHolder
    ) {
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Adding push interceptor")
            loggingConfig.logger.logTcpInfo("Adding push interceptor", interceptor)
        }
        tcpConfig.pushInterceptors.add(interceptor)
    }

    /**
     * Returns an unsent call bound to the shared client; nothing is scheduled until its enqueue is
     * called.
     */
    override fun request(
        componentContext: ComponentContext,
        request: TcpRequest
    ): TcpRequestHandler {
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("New tcp call")
            loggingConfig.logger.logTcpInfo("New tcp call", request)
        }
        return OkTcpCall(request, okTcpClient, loggingConfig)
    }

    /**
     * Interceptors added here run on outgoing requests and again on responses, in the order added,
     * through TcpInterceptorAdapter.
     */
    override fun subscribe(
        componentContext: ComponentContext,
        interceptor: TcpInterceptor
    ) {
        if (loggingConfig.enabled) {
            loggingConfig.logger.logTcpDebug("Adding interceptor")
            loggingConfig.logger.logTcpInfo("Adding interceptor", interceptor)
        }
        tcpConfig.interceptors.add(interceptor)
    }
}
