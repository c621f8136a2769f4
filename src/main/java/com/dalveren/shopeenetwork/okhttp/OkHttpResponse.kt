/*
 * Copies an OkHttp Response into HttpResponse2 field by field when it is constructed. The protocol
 * and TLS version are matched by their OkHttp string names, and an unknown name throws, so the
 * constructor fails instead of producing a partial response.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.toShopeeHeaders
import com.dalveren.sdk.toShopeeHttpRequest
import com.dalveren.shopeenetwork.common.Protocol2
import com.dalveren.shopeenetwork.common.http.Handshake2
import com.dalveren.shopeenetwork.common.http.HttpCipherSuite
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.shopeenetwork.common.http.TlsVersion2
import okhttp3.Handshake
import okhttp3.Response
import java.io.IOException

/**
 * The handshake is null on connections without TLS, and a missing body stays null instead of being
 * wrapped.
 */
class OkHttpResponse(val response: Response) : HttpResponse2(
    request = response.request().toShopeeHttpRequest(),
    protocol = response.protocol().toString().toHttpProtocol(),
    code = response.code(),
    message = response.message(),
    handshake = response.handshake()?.toHttpHandshake(),
    body = response.body()?.let { OkHttpResponseBody(it) },
    headers = response.headers().toShopeeHeaders(),
    sentRequestAtMillis = response.sentRequestAtMillis(),
    receivedResponseAtMillis = response.receivedResponseAtMillis()
)

private fun Handshake.toHttpHandshake(): Handshake2 =
    Handshake2(
        tlsVersion = tlsVersion().javaName().toHttpTlsVersion(),
        cipherSuite = HttpCipherSuite(cipherSuite().javaName()),
        peerCertificates = peerCertificates(),
        localCertificates = localCertificates()
    )

/**
 * Matches the identifier strings OkHttp's Protocol.toString returns, for example "h2" maps to
 * Http2. Any other string throws an IOException out of the OkHttpResponse constructor.
 */
private fun String.toHttpProtocol(): Protocol2 = when (this) {
    "http/1.0" -> Protocol2.Http10
    "http/1.1" -> Protocol2.Http11
    "h2_prior_knowledge" -> Protocol2.H2PriorKnowledge
    "h2" -> Protocol2.Http2
    "spdy/3.1" -> Protocol2.Spdy31
    "quic" -> Protocol2.Quic
    "tcp" -> Protocol2.Tcp
    else -> throw IOException("Unexpected protocol: $this")
}

/**
 * Matches the names from TlsVersion.javaName, for example "TLSv1.2" maps to TLS_1_2. An unknown
 * name throws IllegalArgumentException, which is not the same exception type the protocol mapping
 * throws.
 */
private fun String.toHttpTlsVersion(): TlsVersion2 = when (this) {
    "SSLv3" -> TlsVersion2.SSL_3_0
    "TLSv1" -> TlsVersion2.TLS_1_0
    "TLSv1.1" -> TlsVersion2.TLS_1_1
    "TLSv1.2" -> TlsVersion2.TLS_1_2
    "TLSv1.3" -> TlsVersion2.TLS_1_3
    else -> throw IllegalArgumentException("Unexpected TLS version: $this")
}
