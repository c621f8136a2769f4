package com.dalveren.shopeenetwork.common.tcp

/**
 * Called before every connect attempt for the host, port and timeouts of that attempt.
 */
interface NewConnectionCallback {
    val host: String
    val port: Int
    val connectTimeoutMillis: Int
    val readTimeoutMillis: Int

    /** A socket already connected to host and port (an SSL one), or null to open a plain one. */
    val socket: java.net.Socket? get() = null

    operator fun invoke(): NewConnectionCallback = this
}

/**
 * The address comes from the settings shopeenetwork.tcp.host and shopeenetwork.tcp.port, this
 * machine unless they are set.
 */
class DefaultNewConnectionCallback : NewConnectionCallback {
    override val host: String = System.getProperty("shopeenetwork.tcp.host", "localhost")
    override val port: Int = Integer.getInteger("shopeenetwork.tcp.port", 20000)
    override val connectTimeoutMillis: Int = 15000
    override val readTimeoutMillis: Int = 0

    override fun toString(): String = "DefaultNewConnectionCallback($host:$port)"
}
