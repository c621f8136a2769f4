/*
 * Holds a proxy host and port, and toString prints them labelled ProxyInfo.
 */
package com.dalveren.libdeviceinfo.device

data class ProxyInfo2 (val host: String, val port: Int) {

    override fun toString(): String {
        return "ProxyInfo(host=" + host + ", port=" + port + ")"
    }
}
