package com.dalveren.shopeenetwork.common.tcp

import java.io.InputStream

/**
 * Reads one packet per call from the connection's input stream, blocking until it is whole.
 */
interface TcpStreamReader {
    fun setInputStream(inputStream_: InputStream?)

    fun readPacket(): ShopeeNetworkPacket
}
