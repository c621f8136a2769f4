/*
 * Holds a TLS handshake's version, cipher suite, and both sides' certificate lists.
 */
package com.dalveren.shopeenetwork.common.http

import java.security.cert.Certificate

class Handshake2(
    val tlsVersion: TlsVersion2,
    val cipherSuite: HttpCipherSuite,
    val peerCertificates: List<Certificate>,
    val localCertificates: List<Certificate>
)
