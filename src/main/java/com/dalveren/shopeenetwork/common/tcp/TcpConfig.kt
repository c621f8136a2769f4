/*
 * Holds TCP connection settings taken from a mutable builder: callbacks for new connections,
 * connect and disconnect events, a retry policy, an optional packet reader, and request and push
 * interceptor lists. Set fields on a TcpConfigBuilder, then call build(), and the config reads
 * each builder field once in its constructor.
 */
package com.dalveren.shopeenetwork.common.tcp

class TcpConfig(builder: TcpConfigBuilder) {

    /**
     * Listener of newTcpConnectionCallback
     */
    val newConnectionCallback: NewConnectionCallback = builder.newConnectionCallback

    /**
     * Listener of onConnectedListener
     */
    val connectedListener = builder.connectedListener

    /**
     * Listener of disconnectedListener
     */
    val disconnectedListener = builder.disconnectedListener

    /**
     * Lambda expression for deciding whether the connection should retry
     */
    val shouldRetry = builder.shouldRetry

    /**
     * Optional reader for packets, may be null
     */
    val packetReader = builder.packetReader

    /**
     * List of interceptors for requests
     */
    val interceptors = builder.interceptors

    /**
     * List of push interceptors
     */
    val pushInterceptors = builder.pushInterceptors

    /**
     * Every field has a default, so build() works on an untouched builder and yields no-op
     * listeners, no packet reader and empty interceptor lists.
     */
    class TcpConfigBuilder {
        var packetReader: TcpStreamReader? = null

        /**
         * A new default callback instance is created for each builder.
         */
        var newConnectionCallback: NewConnectionCallback = DefaultNewConnectionCallback()

        var connectedListener: () -> Unit = {}

        var disconnectedListener: (TcpError) -> Unit = {}

        /**
         * By default every TcpError maps to Stop; supply a lambda to return Continue or Delay
         * instead.
         */
        var shouldRetry: (TcpError) -> RetryDecision = { RetryDecision.Stop }

        /**
         * Both lists are val references that TcpConfig takes as they are, so items added to the
         * builder's lists after build() also appear in the built config.
         */
        val interceptors: MutableList<TcpInterceptor> = mutableListOf()

        val pushInterceptors: MutableList<TcpPacketEventHolder> = mutableListOf()

        fun build(): TcpConfig = TcpConfig(this)
    }

    override fun toString(): String {
        return "TcpConfig(" +
                "onNewTcpConnectionCallback=$newConnectionCallback, " +
                "onConnectedListener=$connectedListener, " +
                "onDisconnectedListener=$disconnectedListener, " +
                "shouldRetry=$shouldRetry, " +
                "packetReader=$packetReader, " +
                "interceptors=$interceptors" +
                ")"
    }
}
