package com.dalveren.shopeenetwork.common.tcp

/**
 * A packet sent or received over the TCP connection. An implementation gives its bytes under one
 * of the two names and its text under one of the other two.
 */
interface ShopeeNetworkPacket {
    val requestId: String?

    fun toByteArray(): ByteArray = getByteArray()

    fun getByteArray(): ByteArray = toByteArray()

    fun describe(): String = readableString()

    fun readableString(): String = describe()
}
