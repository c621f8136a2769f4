/*
 * Chooses the server name, host, port and sometimes a pre-opened socket each time a TCP request
 * builder is configured. The URL comes from the server manager for public builds and from the
 * default otherwise, and its host part is resolved through the DNS config store. With SSL enabled
 * it tries a verified TLS socket on port 20443. For IP results it falls back to the domain name,
 * and in the end to plain TCP on the URL's own port.
 */
package com.dalveren.arch.network.factory

import com.dalveren.app.apm.network.tcp.TcpEventInterceptor
import com.dalveren.shopeenetwork.common.RequestBase
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The constructor's builder is the TcpBuilder holding config and logger, and invoke's parameter
 * shadows it: this.builder means the TcpBuilder, and bare builder means the request builder.
 */
internal class SocketConnector(private val builder: TcpBuilder) : (RequestBase.Builder) -> Unit {
  override fun invoke(builder: RequestBase.Builder) {
    val config = this.builder.config as TcpConfig.Yes
    val url: String = if (config.buildForPublic) {
      // Locking on serverManager keeps the refresh and the read of connectionURL together when
      // several connections are set up at once.
      synchronized(config.serverManager) {
        // the next of a downloaded server list's connection servers, if one is stored
        config.serverManager.refreshConnectionUrls()
        config.serverManager
          .serverConfig
          .connectionURL
      }
    } else {
      config.defaultTcpConnectionUrl
    }
    // For "host:9000" this gives "host" as str and "9000" as str2; a URL without a colon leaves
    // one element, and list[1] throws.
    val list = url.split(":").take(2)
    val str = list[0]
    val str2 = list[1]
    // Any other resolution result matches the else branch and leaves the builder untouched.
    when (val info = config.dnsConfigStore.resolve(str)) {
      is ResolvedAddress.UseDomainName -> {
        if (config.tcpConfigStore.sslEnabled()) {
          try {
            builder.serverName("SHOPEE_CORE_SERVER_SSL")
            builder.host(info.domainName)
            builder.port = 20443
            @Suppress("BlockingMethodInNonBlockingContext")
            val createSocket = SSLSocketFactory.getDefault()
                .createSocket(info.domainName, 20443)
            // A handshake or hostname failure throws into the catch, which logs and falls through
            // to the plain connection below, where serverName, host and port are overwritten.
            builder.socket(verifiedSocket(createSocket, info.domainName))

            TcpEventInterceptor.onTcpConnectStart(
                builder.serverName,
                builder.host,
                builder.port
            )

            config.tcpPerfTracker.onConnect()
            return
          } catch (e: Exception) {
            this.builder.logger.error("could not init socket")
          }
        }

        builder.serverName("SHOPEE_CORE_SERVER")
        builder.host(info.domainName)
        // Plain TCP uses the port from the URL, and a non-numeric port throws
        // NumberFormatException out of invoke.
        builder.port = str2.toInt()

        TcpEventInterceptor.onTcpConnectStart(
            builder.serverName,
            builder.host,
            builder.port
        )

        config.tcpPerfTracker.onConnect()
        return
      }
      is ResolvedAddress.UseIp -> {
        if (config.tcpConfigStore.sslEnabled()) {
          try {
            builder.serverName("SHOPEE_CORE_SERVER_SSL")
            builder.host(info.ipAddress)
            builder.port = 20443
            val socket = SSLSocketFactory.getDefault()
                .createSocket(info.ipAddress, 20443)
            // The session is checked against the domain name rather than the IP, since the socket
            // was opened by address.
            builder.socket(verifiedSocket(socket, info.domainName))

            TcpEventInterceptor.onTcpConnectStart(
                builder.serverName,
                builder.host,
                builder.port
            )

            config.tcpPerfTracker.onConnect()
            return
          } catch (e: Exception) {
            this.builder.logger.error("could not init socket")

            // retry the SSL connection through the domain name
            config.dnsConfigStore.reportFailure(info.domainName, info)

            try {
              builder.serverName("SHOPEE_CORE_SERVER_SSL")
              builder.host(info.domainName)
              builder.port = 20443

              val createSocket = SSLSocketFactory.getDefault()
                  .createSocket(info.domainName, 20443)
              builder.socket(verifiedSocket(createSocket, info.domainName))

              TcpEventInterceptor.onTcpConnectStart(
                  builder.serverName,
                  builder.host,
                  builder.port
              )

              config.tcpPerfTracker.onConnect()
              return
            } catch (e: Exception) {
              this.builder.logger.error("could not init socket")
            }
          }
        }

        // Reached when SSL is off or both SSL attempts failed.
        builder.serverName("SHOPEE_CORE_SERVER")
        builder.host(info.ipAddress)
        builder.port = str2.toInt()

        TcpEventInterceptor.onTcpConnectStart(
            builder.serverName,
            builder.host,
            builder.port
        )

        config.tcpPerfTracker.onConnect()
      }
      else -> Unit
    }
  }

  /**
   * Forces the TLS handshake now, so certificate errors surface inside the caller's try. It then
   * checks the session against hostName with the platform's default verifier and closes the socket
   * on a mismatch.
   */
  private fun verifiedSocket(socket: Socket, hostName: String): Socket {
    val sslSocket = socket as SSLSocket
    sslSocket.startHandshake()
    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSocket.session)) {
      sslSocket.close()
      throw SSLPeerUnverifiedException("Hostname not verified: $hostName")
    }
    return sslSocket
  }
}
