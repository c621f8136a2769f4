package com.dalveren.httpdns.utils

/**
 * The HTTP DNS service host, from the setting httpdns.server.host (this machine unless set).
 */
object HttpDnsConstants {
    @JvmStatic
    var serverHost: String = System.getProperty("httpdns.server.host", "localhost")

    /** The host that config requests go to. */
    @JvmStatic
    val host: String
        get() = serverHost

    /** Requests to this host are the service's own and get no DNS mode header. */
    @JvmStatic
    val SERVICE_HOST: String
        get() = serverHost
}

/**
 * The domain that resolve requests name in their Host header and signature.
 */
object ConstURL {
    @JvmStatic
    fun getDomain(): String = HttpDnsConstants.serverHost
}
