package com.dalveren.shopeenetwork.common.http

/** The TLS version a connection negotiated. */
enum class TlsVersion2 {
    SSL_3_0,
    TLS_1_0,
    TLS_1_1,
    TLS_1_2,
    TLS_1_3,
}
