package com.dalveren.shopeenetwork.common.http

/** The TLS version a connection negotiated, with its Java name. */
enum class TlsVersion2(val javaName: String) {
    SSL_3_0("SSLv3"),
    TLS_1_0("TLSv1"),
    TLS_1_1("TLSv1.1"),
    TLS_1_2("TLSv1.2"),
    TLS_1_3("TLSv1.3"),
}
