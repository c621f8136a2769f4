package com.dalveren.shopeenetwork.common.http

/** A TLS cipher suite, identified by its Java name. */
data class HttpCipherSuite(val javaName: String)
